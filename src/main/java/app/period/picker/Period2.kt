package app.period.picker

data class Period(val id: Int, val name: String)
