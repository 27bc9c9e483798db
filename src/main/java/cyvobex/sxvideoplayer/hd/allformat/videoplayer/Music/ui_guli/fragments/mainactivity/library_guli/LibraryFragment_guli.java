/*
 * Lists the device's music from the MediaStore in a two-line list, and hands a tapped song's title
 * and file path to the host activity's playSong. The cursor is opened in onCreateView, stays open
 * while the list draws from it and handles taps, and is closed in onDestroyView. The host activity
 * must be an AbsSlidingMusicPanelActivity_guli, or a tap fails with a ClassCastException.
 */
package cyvobex.sxvideoplayer.hd.allformat.videoplayer.Music.ui_guli.fragments.mainactivity.library_guli;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.fragment.app.Fragment;

import cyvobex.sxvideoplayer.hd.allformat.videoplayer.Music.ui_guli.activities_guli.base_guli.AbsSlidingMusicPanelActivity_guli;
import cyvobex.sxvideoplayer.hd.allformat.videoplayer.R;

/**
 * The Music tab: the device's songs by title and artist; a tap plays one in home's music panel.
 */
public class LibraryFragment_guli extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Cursor songs;

    public static LibraryFragment_guli newInstance(String param1, String param2) {
        LibraryFragment_guli fragment = new LibraryFragment_guli();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_fragment_library, container, false);
        ListView songList = view.findViewById(R.id.song_list);
        // The empty view shows in place of the list when the query returns no rows.
        songList.setEmptyView(view.findViewById(R.id.song_empty));
        // Only rows flagged as music are taken, sorted by title. The projection order fixes the
        // column indexes read on a tap: 1 is the title and 3 is the file path.
        songs = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " ASC");
        songList.setAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, songs,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
        songList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The list position equals the cursor row, because the adapter draws row n from
                // cursor position n.
                songs.moveToPosition(position);
                ((AbsSlidingMusicPanelActivity_guli) getActivity()).playSong(songs.getString(1), songs.getString(3));
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This close pairs with the query in onCreateView; a recreated view queries again.
        songs.close();
    }
}
