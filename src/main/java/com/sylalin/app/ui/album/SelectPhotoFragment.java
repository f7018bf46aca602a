/*
 * Shows device photos in a grid, with a CameraItemAdapter placed ahead of them and a spinner for
 * choosing the album. onStart asks AlbumLoader for the albums; the result fills the spinner and
 * loads the first album's bucket, and each spinner choice restarts the single photo loader with a
 * bucket_id filter whose cursor goes to the photo adapter. handlePhotoSelection keeps up to three
 * picks in "message" mode or opens the avatar cropper in "avatar" mode. Camera shots are saved to
 * DCIM and scanned into the media store, and then the current album is reloaded; the send button
 * returns the chosen paths to the host activity.
 */
package com.sylalin.app.ui.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;

import com.commonsware.cwac.merge.MergeAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.n;
import com.sylalin.app.R;
import com.sylalin.app.b.CameraItemAdapter;
import com.sylalin.app.d.PhotoLoader;
import com.sylalin.app.d.SelectableData;
import com.sylalin.app.ui.BaseFragment;
import com.sylalin.app.ui.album.a.Album;
import com.sylalin.app.ui.album.b.PhotoItem;
import com.sylalin.app.ui.album.c.AlbumLoader;
import com.sylalin.app.ui.album.c.AlbumsLoadListener;
import com.sylalin.app.ui.album.cutting.ClipAvatarActivity;
import com.sylalin.app.ui.album.d.ImageQuery;
import com.sylalin.app.ui.album.d.PhotoCursorLoader;
import com.sylalin.app.widget.SelectionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectPhotoFragment extends BaseFragment implements
		MediaScannerConnection.OnScanCompletedListener,
		LoaderManager.LoaderCallbacks, AdapterView.OnItemSelectedListener,
		AlbumsLoadListener
			 {
	/**
	 * Request code for the camera intent; avatar cropping uses the literal 4.
	 */
	private static final int REQUEST_CAPTURE = 2;
	private static final int LOADER_ID_PHOTOS = 1;
	
	/**
	 * Backed by albums, so changes to that list show only after notifyDataSetChanged.
	 */
	private ArrayAdapter<Album> albumAdapter;
	PhotoLoader<PhotoItem> photoLoader;
	SelectedPhotoAdapter selectedAdapter;
	/**
	 * Target of a pending capture. It is non-null while the camera is open, which makes
	 * launchCamera ignore repeat calls, and it is cleared when the result arrives.
	 */
	private File cameraFile;
	private MergeAdapter mergeAdapter;
	final ArrayList<Album> albums = new ArrayList<Album>();
	/**
	 * "message" and "avatar" change selection and send behaviour; any other value falls through to
	 * the defaults.
	 */
	private String sourceType = "";
	
	private Spinner albumSpinner;
	private GridView gridView;
	PullToRefreshGridView pullToRefreshGrid;
	
	private n<GridView> onRefreshListener = new PullRefreshListener(this);
	private SelectionListener<SelectableData> selectionListener = new SelectedDataListener(
			this);
	
	/**
	 * Returns false when it has handled the pick itself and true in other modes. In "message" mode
	 * a fourth add raises the count to 4, above 3, so the item at index 0 is removed and three
	 * remain.
	 */
	private boolean handlePhotoSelection(PhotoItem photoItem) {
		if (sourceType.equals("message")) {
			selectedAdapter.add(photoItem);
			
			if (selectedAdapter.getSelectedCount() > 3) {
				selectedAdapter.remove((PhotoItem) selectedAdapter.getSelectedItem(0));
			}
			selectedAdapter.notifyDataSetChanged();
			return false;
		}else if (sourceType.equals("avatar")) {
			startAvatarClip(photoItem.getPath());
			return false;
		}
		return true;
	}

	/**
	 * One path per entry of the adapter's data list, in list order.
	 */
	private String[] getSelectedPaths() {
		String[] paths = new String[selectedAdapter.getData().getList().size()];
		for (int i = 0; i < paths.length; i++) {
			paths[i] = ((PhotoItem) selectedAdapter.getData().getList().get(i)).getPath();
		}
		return paths;
	}
	
	/**
	 * Names the file after the current time in milliseconds; the camera app writes the image there
	 * through EXTRA_OUTPUT.
	 */
	private File createImageFile() {
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		return new File(folder, System.currentTimeMillis() + ".jpg");
	}
	
	/**
	 * Must run after onCreate, because the grid and spinner get the adapters built there.
	 */
	private void initViews(View view) {
		pullToRefreshGrid = (PullToRefreshGridView) view
				.findViewById(R.id.id_pull_gridview);
		pullToRefreshGrid.setMode(Mode.PULL_FROM_START);

		gridView = pullToRefreshGrid.getRefreshableView();
		getActivity().registerForContextMenu(gridView);
		pullToRefreshGrid.setOnRefreshListener(onRefreshListener);
		gridView.setAdapter(mergeAdapter);

		albumSpinner = (Spinner) view
				.findViewById(R.id.id_select_album_spinner);
		albumSpinner.setOnItemSelectedListener(this);
		albumSpinner.setAdapter(albumAdapter);

		// onViewClick handles both button ids.
		view.findViewById(R.id.id_button_send).setOnClickListener(this);
		view.findViewById(R.id.id_button_cancel).setOnClickListener(this);
	}

	/**
	 * A null bucketId sets no filter, so all buckets load. restartLoader drops the previous query,
	 * so switching albums replaces the grid; when the loader manager throws IllegalStateException,
	 * the load is skipped.
	 */
	private void loadBucket(String bucketId) {
		if (isAdded()) {
			Bundle args = new Bundle();
			if (bucketId != null) {
				args.putString("bucket_id", bucketId);
			}

			try {
				getLoaderManager().restartLoader(LOADER_ID_PHOTOS, args, this);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only one capture can be pending at a time; onActivityResult handles REQUEST_CAPTURE.
	 */
	final void launchCamera() {
		if (cameraFile == null) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraFile = createImageFile();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			startActivityForResult(intent, REQUEST_CAPTURE);
		}
	}

	/**
	 * Uses request code 4; the crop activity replies with result code 4 and the saved path.
	 */
	private void startAvatarClip(String path) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ClipAvatarActivity.class);
		intent.putExtra("com.sylalin.app.intent.extra.multialbum.data", path);
		startActivityForResult(intent, 4);
	}

	/**
	 * Swaps in the new cursor and scrolls to the top; other loader ids are ignored.
	 */
	public void deliverCursor(Loader<Cursor> loader, Cursor data) {
		switch (loader.getId()) {
		case LOADER_ID_PHOTOS:
			selectedAdapter.swapCursor(data);
			gridView.setSelection(0);
			break;
		}
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		// "message" returns every path as an array with result 5, and "avatar" returns the first
		// pick's path with result 4; with nothing picked, no result is set.
		case R.id.id_button_send:
			if (sourceType.equals("message")) {
				if (selectedAdapter.getSelectedCount() > 0) {
					Intent intent = new Intent();
					intent.putExtra("com.sylalin.app.intent.extra.multialbum.imagepath",
							getSelectedPaths());
					getActivity().setResult(5, intent);
				}
				getActivity().finish();
			} else if (sourceType.equals("avatar")) {
				if (selectedAdapter.getSelectedCount() > 0) {
					Intent intent = new Intent();
					intent.putExtra("com.sylalin.app.intent.extra.multialbum.imagepath",
							((PhotoItem) selectedAdapter.getSelectedItem(0)).getPath());
					getActivity().setResult(4, intent);
				}
			}
			getActivity().onBackPressed();
			break;
		case R.id.id_button_cancel:
			getActivity().onBackPressed();
			break;
		}
	}
	
	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
	
	@Override
	public void onAlbumsLoaded(List<Album> data) {
		// A null or empty list leaves the current albums in place; otherwise the first album's
		// bucket loads straight away.
		if (data != null && !data.isEmpty()) {
			albums.clear();
			albums.addAll(data);
			albumAdapter.notifyDataSetChanged();

			loadBucket(data.get(0).getBucketId());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		case REQUEST_CAPTURE:				//调用相机拍摄
			// Only RESULT_OK sends the file to the media scanner, and a cancelled capture deletes
			// it. Clearing cameraFile in both cases allows the next launchCamera.
			if (cameraFile != null) {
				if (resultCode == Activity.RESULT_OK) {
					MediaScannerConnection.scanFile(getActivity(),
							new String[] { cameraFile.getAbsolutePath() }, new String[] { "image/jpg" }, this);
				} else {
					cameraFile.delete();
				}
				cameraFile = null;
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Adapter order sets grid order: the camera adapter is added first, so it takes the
		// leading positions.
		mergeAdapter = new MergeAdapter();
		CameraItemAdapter cameraAdapter = new CameraItemAdapter(getActivity());
		cameraAdapter.setSelectionListener(selectionListener);
		mergeAdapter.addAdapter(cameraAdapter);
		albumAdapter = new ArrayAdapter<Album>(getActivity(),
				R.layout.holder_album_spinner, albums);
		albumAdapter.setDropDownViewResource(android.R.layout.select_dialog_item);

		// Starts with no cursor; photos appear when the loader delivers one.
		selectedAdapter = new SelectedPhotoAdapter(getActivity(), null);
		selectedAdapter.setSelectionListener(selectionListener);
		mergeAdapter.addAdapter(selectedAdapter);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
		Loader<Cursor> loader = null;
		switch (loaderId) {
			case LOADER_ID_PHOTOS:
				String query = null;
				String[] queryArgs = null;
				
				// Filters with a ? placeholder bound to the bucket id; with no id, all images are
				// queried, newest first by date_added.
				if (bundle != null && bundle.containsKey("bucket_id")) {
					query = "bucket_id = ?";
					queryArgs = new String[] { bundle.getString("bucket_id") };
				}
				loader = new PhotoCursorLoader(getActivity(),
						ImageQuery.URI, ImageQuery.PROJECTION, query, queryArgs,
						"date_added desc", false);
				break;
		}
		return loader;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_multialbum_main,
				container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		Album album = (Album) adapterView.getItemAtPosition(position);
		if (album != null) {
			loadBucket(album.getBucketId());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		deliverCursor(loader, (Cursor) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Takes the cursor away from the adapter before the loader closes it.
		switch (loader.getId()) {
		case LOADER_ID_PHOTOS:
			selectedAdapter.swapCursor(null);
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// The scan callback can arrive off the main thread, so the reload is posted to the UI
		// thread. It restarts the photo loader for the selected album, or for all photos when none
		// is selected, so the new shot appears.
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				LoaderManager lm = getLoaderManager();
				Bundle args = null;
				Album album = (Album) albumSpinner.getSelectedItem();
				if (album != null) {
					args = new Bundle();
					args.putString("bucket_id", album.getBucketId());
				}
				lm.restartLoader(LOADER_ID_PHOTOS, args, SelectPhotoFragment.this);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, passing this fragment as the listener that receives onAlbumsLoaded.
		AlbumLoader.load(getActivity(), this);
	}
}
