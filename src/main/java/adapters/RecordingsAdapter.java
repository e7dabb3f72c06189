/*
 * Shows a fixed list of three rows, one per Option value in declaration order, and reports taps to
 * the listener. The row position picks the option and its label, and the click handler pairs that
 * option with the file most recently passed to setSelectedFile. The file is read when the row is
 * tapped, not when it is bound, so calling setSelectedFile again updates the report without
 * rebinding. If no file was set, the listener receives null.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import eu.eltator.playbackmic.R;

import java.io.File;

/**
 * The options RecordingOptionsDialog lists for its selected recording (play, share, delete); a tap
 * on one reports it with the file to the listener.
 */
public final class RecordingsAdapter extends RecyclerView.Adapter<RecordingsAdapter.OptionHolder> {

    public enum Option {
        PLAY(R.string.play), SHARE(R.string.share_audio), DELETE(R.string.delete);

        /**
         * String resource id that onBindViewHolder puts on the row.
         */
        final int label;

        Option(int label) {
            this.label = label;
        }
    }

    public interface OptionsListener {
        void onOptionSelected(File file, Option option);
    }

    static final class OptionHolder extends RecyclerView.ViewHolder {
        OptionHolder(View itemView) {
            super(itemView);
        }
    }

    private final OptionsListener listener;
    private File selectedFile;

    public RecordingsAdapter(OptionsListener listener) {
        this.listener = listener;
    }

    public void setSelectedFile(File selectedFile) {
        this.selectedFile = selectedFile;
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // simple_list_item_1 has a TextView as its root, which is why onBindViewHolder can cast
        // itemView directly.
        return new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        // Position maps straight to declaration order: 0 is PLAY, 1 is SHARE, 2 is DELETE.
        Option option = Option.values()[position];
        ((TextView) holder.itemView).setText(option.label);
        holder.itemView.setOnClickListener(v -> listener.onOptionSelected(selectedFile, option));
    }

    @Override
    public int getItemCount() {
        // Always 3, so every bound position is a valid index into values().
        return Option.values().length;
    }
}
