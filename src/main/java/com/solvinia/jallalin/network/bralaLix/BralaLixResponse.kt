package com.solvinia.jallalin.network.bralaLix

import com.solvinia.jallalin.network.shiftTraders.AvailablePrisaVoItem

import e3.u_2

data class BralaLixResponse(
    @field:u_2("shift") val shift: AvailablePrisaVoItem,
    @field:u_2("availableCovers") val availableCovers: List<AvailableCoversItem>,
)
