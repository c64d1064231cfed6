package app.timeoff4

import app.ui.teamtimeoff.TeamTimeOffRequestsFragment

/** The "My requests" tab: the user's own time-off requests, listed like the team's. */
class MyTimeOffRequestsFragment : TeamTimeOffRequestsFragment() {

    override val type = "my"
    override val emptyLabel = "no_my_time_off_requests"

    companion object {
        fun newInstance() = MyTimeOffRequestsFragment()
    }
}
