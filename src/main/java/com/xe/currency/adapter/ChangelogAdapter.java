/*
 * Shows one row per changelog key. Each row has a title with a version number and the change lines
 * stored in a string-array resource named by that same key. The key is both parsed for the version
 * and resolved as a resource name.
 */
package com.xe.currency.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.xe.currencypro.R;

import java.util.ArrayList;

public class ChangelogAdapter extends RecyclerView.Adapter<ChangelogAdapter.ChangelogViewHolder> {

    /**
     * The caller's list is kept, not copied, and its order is the row order.
     */
    private ArrayList<String> changelogKeys;

    public ChangelogAdapter(ArrayList<String> changelog) {
        changelogKeys = changelog;
    }

    @Override
    public void onBindViewHolder(ChangelogViewHolder holder, int position) {
        holder.bind(changelogKeys.get(position));
    }

    @Override
    public int getItemCount() {
        return changelogKeys.size();
    }

    @Override
    public ChangelogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflate the layout
        View view = inflater.inflate(R.layout.changelog_list_item, parent, false);
        return new ChangelogViewHolder(view);
    }

    public class ChangelogViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;
        String whatsNewInTitle;
        String changeLineText;

        ChangelogViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        // Turns an underscore-separated key into a dotted version, defaulting missing parts to "0"
        private String formatVersion(String version) {
            String[] versionArray = version.split("_");

            // Index 0 is skipped as a prefix. For example, "v_2_5" becomes "2.5.0", and a key with
            // no underscore becomes "0.0.0".
            String majorVersion = versionArray.length > 1 ? versionArray[1] : "0";
            String minorVersion = versionArray.length > 2 ? versionArray[2] : "0";
            String patchVersion = versionArray.length > 3 ? versionArray[3] : "0";

            return majorVersion + "." + minorVersion + "." + patchVersion;
        }

        void bind(String version) {
            // The key is used twice: formatted as the version for the title, and unchanged as the
            // resource name looked up below.
            title.setText(String.format(whatsNewInTitle, formatVersion(version)));
            // getIdentifier returns 0 when no array has that name. The content is then
            // cleared.
            int changelogResId = itemView.getContext().getResources().getIdentifier(version, "array",
                    itemView.getContext().getPackageName());
            if (changelogResId != 0) {
                String[] changeLog = itemView.getContext().getResources().getStringArray(changelogResId);
                StringBuilder contentSb = new StringBuilder();
                for (String aChangeLog : changeLog) {
                    // Each array entry is passed through the line format and followed by a
                    // newline, in array order, so the content also ends with a newline.
                    contentSb.append(String.format(changeLineText, aChangeLog));
                    contentSb.append("\n");
                }
                content.setText(contentSb);
            } else {
                content.setText("");
            }
        }
    }
}
