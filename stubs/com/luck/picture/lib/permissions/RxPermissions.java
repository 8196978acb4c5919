// Stand-in for the RxPermissions of the PictureSelector library: asks Android for runtime permissions and reports the answer as an rxjava2 Observable.
package com.luck.picture.lib.permissions;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
	private static final String TAG = "RxPermissions";
	private final FragmentActivity activity;

	public RxPermissions(FragmentActivity activity) {
		this.activity = activity;
	}

	/** Emits true when every permission is granted, false otherwise, then completes; asks the user only for the missing ones. */
	public Observable<Boolean> request(final String... permissions) {
		return Observable.create(new ObservableOnSubscribe<Boolean>() {
			@Override
			public void subscribe(ObservableEmitter<Boolean> emitter) {
				// An empty permission list passes this check and emits true, whereas the library
				// throws IllegalArgumentException because it needs at least one permission.
				if (allGranted(activity, permissions)) {
					emitter.onNext(true);
					emitter.onComplete();
					return;
				}
				FragmentManager fm = activity.getSupportFragmentManager();
				PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
				if (fragment == null) {
					fragment = new PermissionsFragment();
					fm.beginTransaction().add(fragment, TAG).commitNow();
				}
				fragment.ask(permissions, emitter);
			}
		});
	}

	static boolean allGranted(FragmentActivity activity, String[] permissions) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/** Headless fragment that receives the answer to the permission dialog. */
	public static class PermissionsFragment extends Fragment {
		private final SparseArray<ObservableEmitter<Boolean>> pending = new SparseArray<>();
		private int nextCode = 1;

		void ask(String[] permissions, ObservableEmitter<Boolean> emitter) {
			int code = nextCode++ & 0xff;
			pending.put(code, emitter);
			requestPermissions(permissions, code);
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
			ObservableEmitter<Boolean> emitter = pending.get(requestCode);
			if (emitter == null) {
				return;
			}
			pending.remove(requestCode);
			boolean granted = grantResults.length == permissions.length;
			for (int result : grantResults) {
				granted &= result == PackageManager.PERMISSION_GRANTED;
			}
			emitter.onNext(granted);
			emitter.onComplete();
		}
	}
}
