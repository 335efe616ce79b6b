/*
 * Keeps two app lists that are filled from results of the active TV's EdenSession. appItems holds
 * DatumListResponse entries, minus those whose type or id is in a fixed exclusion set. dataItems
 * holds every DataListResponse entry. attachToTv must run first: it registers the activity as
 * event listener and adds two result callbacks that rebuild the lists as results arrive. The
 * getters return the live lists, so holders see later in-place clears and additions.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.ElvoVia.GUI.ActivityNewMain2017Core;

import java.util.ArrayList;
import java.util.List;

public class AppListManager {

    private DeviceManager deviceManager;
    private static AppListManager instance;
    private List<AppItem> appItems = new ArrayList<>();
    String tag = getClass().getSimpleName();
    private List<AppItem> dataItems = new ArrayList<>();

    /**
     * Clears appItems in place rather than replacing it, so any list reference held elsewhere is
     * emptied and then refilled. The model's data must be a DatumListResponse.
     */
    final void populateApps(Context context, final EdenModel edenModel) {
      getAppItems().clear();
      DatumListResponse data = (DatumListResponse) edenModel.getData();
      for (AppDatum datum : data.getData()) {
        if (!isExcluded(datum)) {
          getAppItems().add(new AppItem(datum));
        }
      }
    }

    /**
     * Follows the same in-place pattern for dataItems with a DataListResponse, but keeps every
     * entry.
     */
    private void populateData(final EdenModel edenModel) {
      getDataItems().clear();
      DataListResponse edenModelData = (DataListResponse) edenModel.getData();
      for (AppData item : edenModelData.getData()) {
        getDataItems().add(new AppItem(item));
      }
    }

	/**
	 * The first call fixes the instance and its DeviceManager; arguments passed on later calls are
	 * ignored.
	 */
	public static AppListManager getInstance(DeviceManager deviceManager) {

        if (instance == null) {
            instance = new AppListManager(deviceManager);
        }

        return instance;
    }

    private AppListManager(DeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    /**
     * Every test puts the literal first and ignores case, so a null type or id matches nothing and
     * is kept. For example, appType "LIVE" or "TvPlus" is dropped, while a null appType with an
     * unlisted id is kept.
     */
    private boolean isExcluded(AppDatum datum) {

	  return "live".equalsIgnoreCase(datum.getAppType())
              || "livetv".equalsIgnoreCase(datum.getAppId())
              || "livetv_add".equalsIgnoreCase(datum.getAppId())
              || "ads".equalsIgnoreCase(datum.getAppId())
              || "3201601007670".equalsIgnoreCase(datum.getAppId())
              || "viewing".equalsIgnoreCase(datum.getAppType())
              || "3201611010962".equalsIgnoreCase(datum.getAppId())
              || "3201611010963".equalsIgnoreCase(datum.getAppId())
              || "121299000089".equalsIgnoreCase(datum.getAppId())
              || "121299000612".equalsIgnoreCase(datum.getAppId())
              || "3201603008746".equalsIgnoreCase(datum.getAppId())
              || "tvplus".equalsIgnoreCase(datum.getAppType());
    }

    public List<AppItem> getAppItems() {
      return appItems;
    }

    public List<AppItem> getDataItems() {
      return dataItems;
    }

    /**
     * Does nothing unless there is an active device with an EdenSession component and the context
     * is the main activity type. Each call adds another pair of result listeners, so calling it
     * twice makes every result be handled twice.
     */
    public void attachToTv(final Context context) {
		RemoteDevice2 remoteDevice = deviceManager.getActiveDevice();
		if (remoteDevice != null && remoteDevice.hasComponent(EdenSession.class)
				&& context instanceof ActivityNewMain2017Core) {
			EdenSession session = (EdenSession) remoteDevice.findComponentByClass(EdenSession.class);
			session.addEventListener((ActivityNewMain2017Core) context);
            // Reacts only to DataListResponse data; other results are handled by the second
            // callback.
            session.addResultListener(new ResultCallback3() {
                @Override public void onError(Error error) {
                  Log.d(tag, error.toString());
                }

                @Override public void onResult(EdenModel edenModel) {
                  Log.d(tag, edenModel.toString());
                  if (edenModel.getData() instanceof DataListResponse) {
                    populateData(edenModel);
                  }
                }
            });
			// Any result with non-null data goes to populateApps. An error or null data instead
			// replaces appItems with a new empty list rather than clearing it, so a reference
			// taken earlier keeps its old contents.
			session.addResultListener(new ResultCallback3() {
				@Override
				public void onError(Error error) {

					Log.d(tag, error.toString());
					setAppItems(new ArrayList<>());

				}

				@Override
				public void onResult(final EdenModel edenModel) {
					if (edenModel.getData() != null) {
                      populateApps(context, edenModel);
                    }
                    else {
                      setAppItems(new ArrayList<>());
                    }
				}
			});
		}
	}

    public void setAppItems(List<AppItem> appItems) {
        this.appItems = appItems;
    }
}
