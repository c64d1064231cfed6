package app.member.progress

/** Confirmed "drop shift" on the all-shifts tab. */
class HideProgressThenX(private val fragment: PublishShiftsFragment, private val shiftId: Int) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.dropShift(shiftId)
    }
}
