/*
 * Binds each playlist entry to an inflated row with its title, duration and last-played text. The
 * row's play and download buttons pass that entry to the two listeners given to the constructor.
 * The list is kept as given and read at bind time.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import beltenex.playercode.R;
import beltenex.playercode.models.PlayList;

/**
 * Rows of the playlist screen. Play hands the row to the PlayListener; download is offered only
 * for rows that have a URL to fetch.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder> {

    public interface PlayListener {
        void playLecture(PlayList lecture);
    }

    public interface DownloadListener {
        void downloadVideo(PlayList lecture);
    }

    public Context context;
    public List<PlayList> items;
    public PlayListener playListener;
    public DownloadListener downloadListener;

    public PlaylistAdapter(Context context, List<PlayList> items, PlayListener playListener, DownloadListener downloadListener) {
        this.context = context;
        this.items = items;
        this.playListener = playListener;
        this.downloadListener = downloadListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Listeners and visibility are set on every bind because holders are reused across
        // positions; each listener captures this position's entry.
        final PlayList item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.duration.setText(item.getDuration());
        holder.lastPlayed.setText(item.getLastPlayed());
        holder.play.setOnClickListener(v -> playListener.playLecture(item));
        // Visibility is set both ways so a recycled row doesn't keep another entry's download
        // button; the click listener is attached even while the button is hidden.
        holder.download.setVisibility(item.getUrlPath() != null ? View.VISIBLE : View.GONE);
        holder.download.setOnClickListener(v -> downloadListener.downloadVideo(item));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title, duration, lastPlayed;
        public View play, download;

        /**
         * Views are looked up once per holder, not on every bind.
         */
        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txtTitle);
            duration = view.findViewById(R.id.txtDuration);
            lastPlayed = view.findViewById(R.id.txtLastPlayed);
            play = view.findViewById(R.id.btnPlay);
            download = view.findViewById(R.id.btnDownload);
        }
    }
}
