/*
 * Pairs a single non-null shift, typed as AvailablePrisaVoItem, with the non-null list of cover
 * options that came in the same JSON response.
 */
package com.solvinia.jallalin.network.bralaLix

import com.solvinia.jallalin.network.shiftTraders.AvailablePrisaVoItem

import com.fasterxml.jackson.annotation.JsonProperty

data class BralaLixResponse(
    @field:JsonProperty("shift") val shift: AvailablePrisaVoItem,
    @field:JsonProperty("availableCovers") val availableCovers: List<AvailableCoversItem>,
)
