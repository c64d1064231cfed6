package com.solvinia.jallalin.network.request

import com.google.gson.annotations.SerializedName

data class UpdateLocationRequest(@SerializedName("name") val name: String)
