/*
 * Inflates the remote-control screen and attaches a RemoteLongClickListener to one of its views.
 * When the layout has a fullscreen touch-pad container, it adds a new TouchPadView to it.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class RemoteFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558488, container, false);
        view.findViewById(2131362278).setOnLongClickListener(new RemoteLongClickListener(this));

        RelativeLayout touchPadFullscreen = (RelativeLayout) view.findViewById(R.id.touchPadFullscreen);

        // When the inflated layout has no such container, no touch pad is added.
        if (touchPadFullscreen != null) {
            touchPadFullscreen.addView(new TouchPadView(getActivity()));
        }

        return view;
    }
}
