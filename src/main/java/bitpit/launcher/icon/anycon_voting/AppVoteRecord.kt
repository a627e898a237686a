package bitpit.launcher.icon.anycon_voting

// The votes counted for an app's icon, as the server last answered.
class AppVoteRecord
{
    var votes = 0
}
