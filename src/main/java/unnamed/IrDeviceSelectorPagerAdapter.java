package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ElvoVia.GUI.ActivityIRDeviceSelector;

/**
 * Pager for the IR device selector.
 */
public class IrDeviceSelectorPagerAdapter extends FragmentPagerAdapter {

    final ActivityIRDeviceSelector activity;

    public IrDeviceSelectorPagerAdapter(ActivityIRDeviceSelector activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates the fragment for the given page.
        return IrRemoteFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // There is a single page, so getItem only receives position 0.
        return 1;
    }
}
