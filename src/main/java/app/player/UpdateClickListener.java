/*
 * Handles the update screen's buttons by mode. Mode 0 toggles a download: it cancels the running
 * one if the state is Downloading and otherwise starts a new one. Any other mode opens the
 * downloaded file.
 */
package app.player;

import feed.DownloadTask;
import feed.ErrorHandlerLambda;
import feed.UpdateViewModel;

import android.view.View;
import com.soltenix.live.R;

import com.soltenix.live.activities.UpdateActivity;

import extensions.ActivityAccessKt;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import net.NetConfig;

import okhttp3.Call;
import okhttp3.Request;

import scopes.ScopeLauncher;

import data.Idle;
import data.UpdateState.Downloading;

import tags.RequestTag;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateClickListener implements View.OnClickListener {
  public final int mode;
  public final UpdateActivity activity;

  public UpdateClickListener(UpdateActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.mode) {
      case 0:
        {
          if (this.activity.getViewModel().getUpdateState().getValue() instanceof Downloading) {
            // postValue delivers Idle on the main thread later, so observers see the change after
            // this click returns.
            this.activity.getViewModel().getUpdateState().postValue(Idle.INSTANCE);
            // cancel the running request tagged with the download id
            Integer downloadId = 8;
            Iterator iterator = NetConfig.runningCalls.iterator();
            while (iterator.hasNext()) {
              // Entries whose call was garbage collected are pruned during the scan, and the loop
              // stops at the first call whose tag matches.
              Call call = (Call) ((WeakReference) iterator.next()).get();
              if (call == null) {
                iterator.remove();
                continue;
              }
              Request request = call.request();
              RequestTag requestTag = request.tag(RequestTag.class);
              Object tagValue = requestTag != null ? requestTag.value : null;
              if (Intrinsics.areEqual(downloadId, tagValue)) {
                call.cancel();
                iterator.remove();
                break;
              }
            }
            // Progress is reset whether or not a matching call was found.
            this.activity.resetProgress();
            return;
          }
          UpdateViewModel viewModel = this.activity.getViewModel();
          String label = this.activity.getString(R.string.app_name);
          // Spaces in the app name become hyphens; e.g. a name of Live TV gives Live-TV-1.3.apk,
          // saved under the app's files directory.
          String fileName = label.replace(" ", "-").concat("-1.3.apk");
          String absolutePath = this.activity.getFilesDir().getAbsolutePath();
          UpdateProgressPoster poster = new UpdateProgressPoster(this.activity);
          // The ErrorHandlerLambda is stored on the object launch returns, and the poster passed
          // in forwards download progress to the activity.
          ScopeLauncher.launch(
                  viewModel, new DownloadTask(viewModel, fileName, absolutePath, poster, null))
              .errorHandler = new ErrorHandlerLambda(viewModel, 4);
          return;
        }
      default:
        ActivityAccessKt.openFile(this.activity, this.activity.getViewModel().downloadedFile);
    }
  }
}
