package unnamed;

import android.support.v4.app.Fragment;

import com.ElvoVia.GUI.ActivityIRDeviceSelector;

/**
 * Pager for the IR device selector.
 */
public class IrDeviceSelectorPagerAdapter extends BaseFragmentPagerAdapter {

    final ActivityIRDeviceSelector activity;

    public IrDeviceSelectorPagerAdapter(ActivityIRDeviceSelector activity, BaseFragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment createFragment(int position) {
        // Creates the fragment for the given page.
        return IrRemoteFragment.newInstance(position);
    }

    @Override
    public int getPageCount() {
        // There is a single page, so createFragment only receives position 0.
        return 1;
    }
}
