package com.solvinia.jallalin.database.entities

data class Color(
    var color: String = ""
){
    var id: Int = 0
}
