/*
 * Shows the app list in a dialog as a grid of image tiles, one per AppItem from AppListManager,
 * and routes each tile's taps to RemoteImageClickListener. The EdenSession passed to newInstance
 * is kept in a static field and handed to IconLoader, which fetches any icon that is neither on
 * the tile nor in DeviceImageCache. loadTileImage checks the tile's bitmap first, then the cache,
 * and only then starts a fetch, copying the image between tile and cache so both hold it.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.samsung.multiscreen.msf20.views.EdenTileImageView;

import java.util.List;

public class RemoteImageDialog extends BaseDialogFragment {
    /**
     * These sizes are read from dimension resources once, when the class loads.
     */
    private static final int tileHeight = AppResources.getDimensionPixelSize2(2131165447);
    private static final int tileWidth = AppResources.getDimensionPixelSize2(2131165459);
    private static final int dialogPadding = AppResources.getDimensionPixelSize2(2131165452);
    private static final int tileSpacing = AppResources.getDimensionPixelSize2(2131165461);
    private static final int tileRadius = AppResources.getDimensionPixelSize2(2131165463);
    private ActivityNewMain2017 activity;
    private static IconLoader imageLoader;
    private GridLayout gridLayout;
    /**
     * Static, so the session outlives the dialog instance and is shared by every instance; the
     * latest newInstance call wins.
     */
    private static EdenSession remoteListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static RemoteImageDialog newInstance(EdenSession remoteListener) {
        RemoteImageDialog f = new RemoteImageDialog();
        Bundle args = new Bundle();
        // The session is stored on the class, and the arguments bundle stays empty.
        RemoteImageDialog.remoteListener = remoteListener;
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The activity field is set only when the host is the main activity class.
        if (getActivity() instanceof ActivityNewMain2017) {
            this.activity = (ActivityNewMain2017) getActivity();
        }
        imageLoader = IconLoader.getInstance(this.getContext(), remoteListener);
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(2131558468, null);

        gridLayout = (GridLayout) view.findViewById(R.id.LLLayout);
        // Removes any views the layout already holds before one tile per app is added.
        gridLayout.removeAllViews();
        List<AppItem> appItems = AppListManager.getInstance(DeviceManager.getInstance()).getAppItems();

        for (int i = 0; i < appItems.size(); i++) {
            AppItem tile = appItems.get(i);
            EdenTileImageView tileImageView = new EdenTileImageView(activity, false);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    tileWidth, tileHeight);

            // These margins are raw pixels: 2 above and below, and 20 on the right.
            layoutParams.setMargins(0, 2, 20, 2);
            tileImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            tileImageView.setLayoutParams(layoutParams);
            tileImageView.setOnClickListener(new RemoteImageClickListener(this, tile));
            this.loadTileImage(tileImageView, tile);
            gridLayout.addView(tileImageView);

        }
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.setView(view);
        return builder.create();
    }

    /**
     * Three cases: a tile with its own bitmap puts it in the cache under its icon URL and shows
     * it. A tile without one, but with a cached image under its URL, takes and shows that image.
     * Otherwise the icon loader fetches the icon for this view.
     */
    private void loadTileImage(EdenTileImageView tileView, AppItem tile) {
        if (tile.getIconBitmap() == null) {
            if (DeviceImageCache.getInstance().getImage(tile.getIconUrl()) == null) {
                imageLoader.fetchIcon(tile, tileView);
            } else {
                Bitmap image = DeviceImageCache.getInstance().getImage(tile.getIconUrl());
                tile.setBitmap(image);
                tileView.setImageBitmap(image);
                tileView.invalidate();
            }
        } else {
            DeviceImageCache.getInstance().addImage(tile.getIconUrl(), tile.getIconBitmap());
            tileView.setImageBitmap(tile.getIconBitmap());
            tileView.invalidate();
        }
    }
}
