package unnamed;

/**
 * When the rate prompt may show: after the app has been installed for installDays days and
 * launched launchTimes times.
 */
public class RateDialogConfig {
    final int installDays;
    final int launchTimes;

    public RateDialogConfig(int installDays, int launchTimes) {
        this.installDays = installDays;
        this.launchTimes = launchTimes;
    }
}
