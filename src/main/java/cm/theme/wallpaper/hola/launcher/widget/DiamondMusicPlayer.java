/*
 * Builds a compact music player view over the device's MediaStore audio. It queries the titles of
 * all external tracks in title order, and keeps a playlist that, once there are at least three
 * tracks, holds the tracks before, at and after the current position. Construction inflates the
 * layout and hooks the progress ring as listener; init then loads titles and the playlist,
 * prepares the first track and registers a content observer. The play, next and previous click
 * handlers lead to playTrack, which restarts MediaPlayer, the one-second progress timer and the
 * record spin, then recentres the playlist. Detaching releases the player and clears the playlist,
 * and the next attach reads that as the cue to run init again.
 */
package cm.theme.wallpaper.hola.launcher.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.theme.wallpaper.hola.launcher.R;
import cm.theme.wallpaper.hola.launcher.shortcut.BitmapLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DiamondMusicPlayer extends LinearLayout {

	private FrameLayout playFrame;
	private ImageView preButton;
	private ImageView nextButton;
	private ImageView recordImage;
	private DiamondPlayerLoadView loadView;
	MediaPlayer mediaPlayer;
	private List<String> titles;
	/**
	 * Holds every track when there are fewer than three, otherwise the slots previous, current and
	 * next around currentIndex; null after detaching.
	 */
	List<MusicTrackInfo> playlist;
	/**
	 * Position in titles, the full title-ordered list, not in playlist.
	 */
	private int currentIndex;
	private TextView durationText;
	private TextView titleText;
	private RelativeLayout preLayout;
	private RelativeLayout nextLayout;
	ImageView playButton;
	ObjectAnimator rotateAnimator;
	Handler handler;
	/**
	 * Length of the loaded track in seconds.
	 */
	int duration;
	boolean playing;
	Timer progressTimer;
	TimerTask progressTask;
	private List<HashMap<Integer, String>> titleMaps;
	ProgressCallback progressListener;
	/**
	 * Elapsed seconds, reset to 0 whenever a track is loaded.
	 */
	int currentTime;
	private TelephonyManager telephonyManager;
	private DiamondMusicPlayerPhoneStateListener phoneListener;
	Bitmap playIcon;
	Bitmap pauseIcon;
	private DiamondMusicPlayerMediaObserver contentObserver;
	private AnimatorSet playAnimator;

	public DiamondMusicPlayer(Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		initViews();
		init();
	}

	public DiamondMusicPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews();
		init();
	}

	public DiamondMusicPlayer(Context context) {
		super(context);

		initViews();
		init();
	}

	public void initViews() {

		LayoutInflater.from(getContext()).inflate(
				R.layout.foto_music_player_item, this, true);

		loadView = (DiamondPlayerLoadView) findViewById(R.id.view_load);
		preLayout = (RelativeLayout) findViewById(R.id.relative_premusic);
		nextLayout = (RelativeLayout) findViewById(R.id.relative_nextmusic);
		// Must come before init, because refreshTrackInfo reports through this listener without a
		// null check.
		setMusicUpdateListener(loadView);
		playFrame = (FrameLayout) findViewById(R.id.fram_playmusic);
		preButton = (ImageView) findViewById(R.id.img_pre);
		nextButton = (ImageView) findViewById(R.id.img_next);
		playButton = (ImageView) findViewById(R.id.img_play);
		recordImage = (ImageView) findViewById(R.id.image_music_record);
		durationText = (TextView) findViewById(R.id.text_duation);
		titleText = (TextView) findViewById(R.id.text_music_title);
		Bitmap recordBitmap = BitmapLoader.loadBitmap(getContext(),
				"icon/music/music_record.png");
		Bitmap preBitmap = BitmapLoader.loadBitmap(getContext(),
				"icon/music/music_pre.png");
		Bitmap nextBitmap = BitmapLoader.loadBitmap(getContext(),
				"icon/music/music_next.png");
		Bitmap playBitmap = BitmapLoader.loadBitmap(getContext(),
				"icon/music/music_play.png");
		preButton.setImageBitmap(preBitmap);
		nextButton.setImageBitmap(nextBitmap);
		playButton.setImageBitmap(playBitmap);
		recordImage.setImageBitmap(recordBitmap);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// a detach dropped the playlist and the player
		if (playlist == null)
			init();
		// Call-state listening is restarted on every attach, and detach turns it off again with
		// LISTEN_NONE.
		telephonyManager = (TelephonyManager) getContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}



	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

	}





	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (telephonyManager != null)
			telephonyManager.listen(phoneListener,
					PhoneStateListener.LISTEN_NONE);
		if (contentObserver != null)
			getContext().getContentResolver().unregisterContentObserver(
					contentObserver);
		// A null playlist tells onAttachedToWindow to rebuild everything, including a new
		// MediaPlayer, since the old one is released just below.
		playlist = null;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (progressTask != null)
			progressTask.cancel();
		if (progressTimer != null)
			progressTimer.cancel();
	}

	public void init() {
		handler = new PlayerTimeHandler(this);
		phoneListener = new DiamondMusicPlayerPhoneStateListener(this);
		playing = false;
		titleMaps = new ArrayList<HashMap<Integer, String>>();
		mediaPlayer = new MediaPlayer();
		playlist = new ArrayList<MusicTrackInfo>();
		// Fills titles and titleMaps, which loadTrackAt reads; the playlist it also builds is
		// replaced on the next line by a second identical query.
		loadPlaylists();
		playlist = loadPlaylist(getContext());
		playIcon = BitmapLoader.loadBitmap(getContext(),
				"icon/music/music_play.png");
		pauseIcon = BitmapLoader.loadBitmap(getContext(),
				"icon/music/music_pause.png");
		progressTimer = new Timer();
		currentIndex = 0;
		refreshTrackInfo();
		// Only the first track is prepared, not started; with no media the player stays idle.
		if (playlist.size() > 0)
			prepareSource(playlist.get(currentIndex).getPath());
		setupRotation();
		contentObserver= new DiamondMusicPlayerMediaObserver(this, handler);
		getContext().getContentResolver().registerContentObserver(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true,
				contentObserver);
		// centres the window [previous, current, next] on the first track
		updatePlaylistWindow();
	}

	public void setupRotation() {
		// Makes one turn per 20 seconds at constant speed, run once and repeated 100 times, so 101
		// turns, about 33 minutes at most.
		rotateAnimator = ObjectAnimator.ofFloat(recordImage, "rotation", 0,
				360).setDuration(20000);
		rotateAnimator.setInterpolator(new LinearInterpolator());
		rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
		rotateAnimator.setRepeatCount(100);
	}

	public void loadPlaylists() {
		titles = queryTitles(getContext());
		playlist = loadPlaylist(getContext());
	}

	/**
	 * Failures are caught and ignored, so init carries on when the first track can't be opened.
	 */
	public void prepareSource(String path) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
		} catch (Exception e) {
		}
	}

	public void refreshTrackInfo() {

		// Click listeners are attached again on every call.
		playFrame.setOnClickListener(new DiamondMusicPlayerPlayClick(this));
		nextLayout.setOnClickListener(new DiamondMusicPlayerNextClickListener(
				this));
		preLayout
				.setOnClickListener(new DiamondMusicPlayerPreviousClickListener(
						this));

		// Shows slot 0, which before updatePlaylistWindow runs is the first track in title order.
		if (playlist.size() > 0) {
			setTitle(playlist.get(0).getTitle());
			currentTime = 0;
			// The duration is in milliseconds, so 215000 becomes 215 seconds.
			duration = playlist.get(0).getDuration() / 1000;
			setCurrentTime(currentTime);
			progressListener.onProgress(currentTime, duration);
		} else {
			setTitle(getResources().getString(R.string.no_music));
			currentTime = 0;
			duration = 0;
			setCurrentTime(currentTime);
			progressListener.onProgress(currentTime, duration);
		}
	}

	public void animatePress(View view) {
		// Grows the view to 120% in 50 ms, then the second pair, chained after the first, shrinks
		// it back in another 50 ms.
		ObjectAnimator objXUp = ObjectAnimator.ofFloat(view, "scaleX", 1f,
				1.2f).setDuration(50);
		ObjectAnimator objYUp = ObjectAnimator.ofFloat(view, "scaleY", 1f,
				1.2f).setDuration(50);
		ObjectAnimator objXDown = ObjectAnimator.ofFloat(view, "scaleX", 1.2f,
				1f).setDuration(50);
		ObjectAnimator objYDown = ObjectAnimator.ofFloat(view, "scaleY", 1.2f,
				1f).setDuration(50);
		playAnimator = new AnimatorSet();
		playAnimator.play(objXUp).with(objYUp);
		playAnimator.play(objXDown).with(objYDown).after(objYUp);
		playAnimator.start();
	}

	public void startProgressTimer() {
		// The timer before, even the unused one init made, ends with its thread.
		progressTimer.cancel();
		progressTimer = new Timer();
		progressTask = new DiamondMusicPlayerProgressTask(this);
		// Runs at once and then every 1000 ms, matching the one-second units of currentTime and
		// duration.
		progressTimer.schedule(progressTask, 0, 1000);
	}

	public void playTrack(String uri, int index) {
		// For the path "None" only an error title is shown, and the player is left as it was.
		if (uri == "None") {
			setTitle(getResources().getString(R.string.faild_find_music));
		}

		else {

			try {

				setTitle(playlist.get(index).getTitle());

				// MediaPlayer accepts setDataSource only after reset returns it to idle, and
				// prepare must finish before start.
				mediaPlayer.reset();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(uri);
				mediaPlayer.prepare();
				currentTime = 0;
				duration = playlist.get(index).getDuration() / 1000;
				startProgressTimer();
				mediaPlayer.start();
				rotateAnimator.reverse();
				rotateAnimator.start();
				// Set only after every step above succeeds; on an exception playing keeps its
				// earlier value, and the button below follows it.
				playing = true;
				mediaPlayer
						.setOnCompletionListener(new DiamondMusicPlayerCompletionListener(
								this));
			} catch (Exception e) {
			}

			if (playing) {
				playButton.setImageBitmap(pauseIcon);
			} else {
				playButton.setImageBitmap(playIcon);
			}

		}
		// Runs on every path, so the playlist follows currentIndex however the track loaded.
		updatePlaylistWindow();

	}

	/**
	 * Wraps by the title count, so with 5 titles index 4 moves to 0. With three or more tracks,
	 * slot 2 already holds that next track, so it plays from there and playTrack then recentres
	 * around the new index.
	 */
	public void playNext() {
		currentIndex++;
		if (currentIndex >= titles.size()) {
			currentIndex = 0;
		}

		// With fewer than three tracks, playlist holds them all, so currentIndex addresses it
		// directly.
		if (playlist.size() < 3) {
			playTrack(playlist.get(currentIndex).getPath(), currentIndex);
		} else {
			playTrack(playlist.get(2).getPath(), 2);
		}
	}

	/**
	 * Wraps index 0 to the last title; with three or more tracks, slot 0 already holds that
	 * previous track.
	 */
	public void playPrevious() {
		currentIndex--;
		if (currentIndex < 0) {
			currentIndex = titles.size() - 1;

		}
		if (playlist.size() < 3) {
			playTrack(playlist.get(currentIndex).getPath(), currentIndex);
		} else {
			playTrack(playlist.get(0).getPath(), 0);
		}
	}

	public void updatePlaylistWindow() {
		// With fewer than three titles, the playlist stays as loaded.
		if (titles.size() >= 3) {
			if (titles.get(currentIndex) != playlist.get(1).getTitle()) {
				// The neighbours wrap around, so with 5 titles index 0 gives slots 4, 0, 1 and
				// index 4 gives 3, 4, 0.
				if (currentIndex == 0) {
					MusicTrackInfo previous = loadTrackAt(titles.size() - 1,
							getContext());
					playlist.set(0, previous);
				} else {
					MusicTrackInfo previous = loadTrackAt(currentIndex - 1,
							getContext());
					playlist.set(0, previous);
				}
				MusicTrackInfo current = loadTrackAt(currentIndex, getContext());
				playlist.set(1, current);

				if (currentIndex == titles.size() - 1) {
					MusicTrackInfo next = loadTrackAt(0, getContext());
					playlist.set(2, next);
				} else {
					MusicTrackInfo next = loadTrackAt(currentIndex + 1,
							getContext());
					playlist.set(2, next);
				}
			}

		}
	}

	/**
	 * Formats seconds as minutes and two-digit seconds, minutes under 10 with a leading 0, so 75
	 * shows "01:15".
	 */
	public void setCurrentTime(int time) {
		int second = ((time) % 60);
		String secondString = second + "";
		if (secondString.length() == 1)
			secondString = "0" + secondString;
		// Minutes are not capped at 59, so 3725 seconds shows "62:05".
		int minute = (time) / 60;
		String timeText = (minute < 10 ? "0" : "") + minute + ":" + secondString;
		durationText.setText(timeText);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setMusicUpdateListener(ProgressCallback listener) {
		progressListener = listener;
	}

	/**
	 * Reads only the title column and returns an empty list when the cursor is null or empty.
	 */
	public ArrayList<String> queryTitles(Context context) {
		ArrayList<String> trackTitleArray = new ArrayList<String>();
		Cursor trackCursor = context.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] {
						MediaStore.Audio.Media.TITLE,
						MediaStore.Audio.Media.DURATION,
						MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA },
				null, null, MediaStore.Audio.Media.TITLE_KEY);

		if (trackCursor != null && trackCursor.getCount() > 0) {
			int index = 0;
			while (trackCursor.moveToNext()) {
				String trackTitle;

				trackTitle = trackCursor.getString(0);

				HashMap<Integer, String> map = new HashMap<Integer, String>();
				// A single-entry map keyed by its row position, which loadTrackAt reads back by
				// the same index.
				map.put(index, trackTitle);
				index++;
				titleMaps.add(map);
				trackTitleArray.add(trackTitle);

			}
		}
		if (trackCursor != null)
			trackCursor.close();
		return trackTitleArray;
	}

	public MusicTrackInfo loadTrackAt(int index, Context context) {

		// Each map has one entry keyed by its own position, so this gets the title of row index.
		String title = titleMaps.get(index).get(index);

		MusicTrackInfo track = new MusicTrackInfo(this);
		// Matches by title, so tracks that share a title resolve to the first row returned; if
		// nothing matches, none of the setters below run.
		Cursor trackCursor = context.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,

				new String[] { MediaStore.Audio.Media.TITLE,
						MediaStore.Audio.Media.DURATION,
						MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA },

				MediaStore.Audio.Media.TITLE + "=?", new String[] { "" + title },
				null);

		if (trackCursor != null) {

			if (trackCursor != null && trackCursor.moveToFirst()) {

				track.setTitle(trackCursor.getString(trackCursor
						.getColumnIndex(MediaStore.Audio.Media.TITLE)));

				track.setDuration(trackCursor.getInt(trackCursor
						.getColumnIndex(MediaStore.Audio.Media.DURATION)));

				track.setPath(trackCursor.getString(trackCursor
						.getColumnIndex(MediaStore.Audio.Media.DATA)));

			}
			if (trackCursor != null)
				trackCursor.close();
		}
		return track;
	}

	public List<MusicTrackInfo> loadPlaylist(Context context) {
		// The local list shadows the field; the caller assigns the result.
		List<MusicTrackInfo> playlist = new ArrayList<MusicTrackInfo>();
		Cursor trackCursor = context.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] {
						MediaStore.Audio.Media.TITLE,
						MediaStore.Audio.Media.DURATION,
						MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA },
				null, null, MediaStore.Audio.Media.TITLE_KEY);

		if (trackCursor != null && trackCursor.getCount() > 0) {
			// The cursor starts before its first row whatever currentIndex is, so this reads the
			// first three rows in title order; i only labels their queue index.
			for (int i = currentIndex; i < currentIndex + 3; i++) {
				// Stops adding once rows run out, so one or two tracks give a shorter list.
				if (trackCursor.moveToNext()) {
					MusicTrackInfo track = new MusicTrackInfo(this);
					track.setQueueIndex(i);
					track.setTitle(trackCursor.getString(0));
					track.setDuration(trackCursor.getInt(1));
					// The path is only set when DATA is non-null.
					track.setArtist(trackCursor.getString(2));
					if (trackCursor.getString(3) != null)
						track.setPath(trackCursor.getString(3));
					playlist.add(track);

				}
			}
		}
		if (trackCursor != null)
			trackCursor.close();
		return playlist;
	}

}
