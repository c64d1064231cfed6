package app.member.progress

/** Confirmed "publish shift" on the all-shifts tab. */
class HideProgressThenN(private val fragment: PublishShiftsFragment, private val shiftId: Int) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.publishShift(shiftId)
    }
}
