/*
 * Chat list adapter. Each Chatdata item is shown either in a right-hand card (id "1") or a
 * left-hand card, and any message containing "http" is shown as a "View" label with a file icon.
 * Tapping either label passes the message text to openFile. openFile parses the text as a URI,
 * picks a MIME type from substrings of the text, and asks the system for an app that can open it.
 */
package com.bravalia.bestdoctor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

public class CustomRecyclerAdapter extends RecyclerView.Adapter<CustomRecyclerAdapter.ViewHolder> {

    private ArrayList<Chatdata> chats;
    private Context context;

    public CustomRecyclerAdapter(Context context, ArrayList<Chatdata> chats) {
        this.context = context;
        this.chats = chats;
    }

    /**
     * Caches the two text labels and their cards so each bind skips repeated findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView left;
        public TextView right;
        public CardView cardleft;
        public CardView cardright;

        public ViewHolder(View view) {
            super(view);
            left = (TextView) view.findViewById(R.id.left);
            right = (TextView) view.findViewById(R.id.right);
            cardleft = (CardView) view.findViewById(R.id.cardleft);
            cardright = (CardView) view.findViewById(R.id.cardright);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false lets the item take the parent's layout params,
        // while RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only an id exactly equal to "1" picks the right card; every other id, including an empty
        // one, picks the left card.
        if (chats.get(position).id.equals("1")) {
            holder.right.setText(chats.get(position).message);
            // Both cards get their visibility set on every bind, because a recycled holder may
            // still show the other side from its last item.
            holder.cardleft.setVisibility(View.GONE);
            holder.cardright.setVisibility(View.VISIBLE);
            // The test is a plain substring match anywhere in the text, so a sentence that merely
            // contains "http" is also shown as "View".
            if (chats.get(position).message.contains("http")) {
                holder.right.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fileicon, 0, 0, 0);
                holder.right.setText("View");
            } else {
                // Clears any file icon left on a recycled holder that last showed a link.
                holder.right.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

        } else {
            holder.left.setText(chats.get(position).message);
            holder.cardleft.setVisibility(View.VISIBLE);
            holder.cardright.setVisibility(View.GONE);
            if (chats.get(position).message.contains("http")) {
                holder.left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fileicon, 0, 0, 0);
                holder.left.setText("View");
            } else {
                holder.left.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        // Listeners on both labels are reset on every bind and capture this bind's position. Only
        // the visible card can be tapped, and a plain text message is passed on the same way as a
        // link.
        holder.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoset(context, chats.get(position).message);
            }
        });
        holder.left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoset(context, chats.get(position).message);
            }
        });
    }

    /**
     * Trims surrounding whitespace before parsing. Any exception, such as
     * ActivityNotFoundException when no app handles the type, is only printed, so the tap silently
     * does nothing.
     */
    private void gotoset(Context context, String url) {
        try {
            openFile(context, url.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    /**
     * The branches are checked in order and the first match wins. Because the matching is by
     * substring rather than by suffix, ".docx" is already caught by ".doc" and a name like
     * "a.pdf.zip" gets application/pdf.
     */
    public static void openFile(Context context, String url) throws IOException {
        // Create URI
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (url.contains(".doc") || url.contains(".docx")) {
            // Word document
            intent.setDataAndType(uri, "application/msword");
        } else if (url.contains(".pdf")) {
            // PDF file
            intent.setDataAndType(uri, "application/pdf");
        } else if (url.contains(".ppt") || url.contains(".pptx")) {
            // Powerpoint file
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        } else if (url.contains(".xls") || url.contains(".xlsx")) {
            // Excel file
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if (url.contains(".zip") || url.contains(".rar")) {
            // ZIP or RAR archive
            intent.setDataAndType(uri, "application/zip");
        } else if (url.contains(".rtf")) {
            // RTF file
            intent.setDataAndType(uri, "application/rtf");
        } else if (url.contains(".wav") || url.contains(".mp3")) {
            // WAV audio file
            intent.setDataAndType(uri, "audio/x-wav");
        } else if (url.contains(".gif")) {
            // GIF file
            intent.setDataAndType(uri, "image/gif");
        } else if (url.contains(".jpg") || url.contains(".jpeg") || url.contains(".png")) {
            // JPG or PNG image
            intent.setDataAndType(uri, "image/jpeg");
        } else if (url.contains(".txt")) {
            // Text file
            intent.setDataAndType(uri, "text/plain");
        } else if (url.contains(".3gp") || url.contains(".mpg") ||
                url.contains(".mpeg") || url.contains(".mpe") || url.contains(".mp4") ||
                url.contains(".avi")) {
            // Video files
            intent.setDataAndType(uri, "video/*");
        } else {
            // With a wildcard type, the system may offer any app that can view the URI.
            intent.setDataAndType(uri, "*/*");
        }
        // The context passed in may not be an activity, and starting an activity from such a
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
