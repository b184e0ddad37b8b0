/*
 * Maps each PatientChatInfo to one of four view types from its PatientSourceType, then inflates a
 * text or image row layout from that type. Each row is aligned and coloured by sender. Image rows
 * treat the message string as a URL and load it with Glide, sending the session token as a header.
 * If starting that load throws, the row falls back to the loading picture and the failure is
 * reported through ChatMessageView.
 */
package ai.fenvevan.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import ai.fenvevan.R;
import ai.fenvevan.h.SessionManager;
import ai.fenvevan.retrofit.model.PatientChatInfo;
import ai.fenvevan.retrofit.model.PatientSourceType;

/**
 * Rows of the case chat: the patient's messages on the right, the doctor's on the left, text or
 * image. A row without a type is shown as a patient text; an image row without a URL (the upload
 * placeholder) shows the loading picture.
 */
public class PatientChatAdapter extends RecyclerView.Adapter<PatientChatAdapter.MessageHolder> {

    /**
     * onCreateViewHolder picks the layout by the image codes (2 and 3), and onBindViewHolder picks
     * the side by the doctor codes (1 and 3).
     */
    private static final int TYPE_PATIENT = 0;
    private static final int TYPE_DOCTOR = 1;
    private static final int TYPE_IMAGE_PATIENT = 2;
    private static final int TYPE_IMAGE_DOCTOR = 3;

    /**
     * May be null; only getItemCount guards against that. The list is kept by reference.
     */
    private final List<PatientChatInfo> items;
    private final Context context;
    private final ChatMessageView chatView;

    public PatientChatAdapter(List<PatientChatInfo> items, Context context, ChatMessageView chatView) {
        this.items = items;
        this.context = context;
        this.chatView = chatView;
    }

    @Override
    public int getItemViewType(int position) {
        // A null type, and any type other than the three listed, falls to TYPE_PATIENT.
        PatientSourceType type = items.get(position).getType();
        if (type == null) {
            return TYPE_PATIENT;
        }
        switch (type) {
            case DOCTOR:
                return TYPE_DOCTOR;
            case IMAGE_PATIENT:
                return TYPE_IMAGE_PATIENT;
            case IMAGE_DOCTOR:
                return TYPE_IMAGE_DOCTOR;
            default:
                return TYPE_PATIENT;
        }
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The two image types share one layout, and the two text types share the other.
        boolean image = viewType == TYPE_IMAGE_PATIENT || viewType == TYPE_IMAGE_DOCTOR;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                image ? R.layout.item_chat_image : R.layout.item_chat_text, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        // Recomputed from the item at this position rather than read from the holder; both come
        // from getItemViewType.
        int viewType = getItemViewType(position);
        boolean fromDoctor = viewType == TYPE_DOCTOR || viewType == TYPE_IMAGE_DOCTOR;
        // Doctor rows sit at the start edge (left in a left-to-right layout), and patient rows sit
        // at the end edge.
        holder.row.setGravity(fromDoctor ? Gravity.START : Gravity.END);
        String message = items.get(position).getMessage();
        // Each holder binds only the views its layout contains. A view missing from the layout is
        // null from findViewById, and that null decides whether the text or the image part is
        // bound.
        if (holder.text != null) {
            holder.text.setBackgroundColor(ContextCompat.getColor(context,
                    fromDoctor ? R.color.chat_doctor_bubble : R.color.chat_patient_bubble));
            // A null message shows as empty text, so a recycled row never keeps older text.
            holder.text.setText(message == null ? "" : message);
        }
        if (holder.image != null) {
            // TextUtils.isEmpty covers both null and "", so a row without a URL shows the loading
            // picture without starting a request.
            if (TextUtils.isEmpty(message)) {
                holder.image.setImageResource(R.drawable.loading);
            } else {
                loadImage(holder.image, message);
            }
        }
    }

    private void loadImage(ImageView imageView, String url) {
        try {
            // A null token is sent as an empty header value rather than being passed to the header
            // builder.
            String token = SessionManager.getInstance(context).getToken();
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("token", token == null ? "" : token)
                    .build());
            // DiskCacheStrategy.NONE stores nothing on disk, so each bind fetches the image again.
            // The loading picture shows until the image arrives.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.loading);
            Glide.with(context).load(glideUrl).apply(options).into(imageView);
        } catch (RuntimeException e) {
            imageView.setImageResource(R.drawable.loading);
            chatView.showMessage(context.getString(R.string.chat_image_unavailable));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Any of the three views may be null when the inflated layout does not contain it.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;
        final TextView text;
        final ImageView image;

        MessageHolder(View itemView) {
            super(itemView);
            row = itemView.findViewById(R.id.chat_row);
            text = itemView.findViewById(R.id.chat_message_text);
            image = itemView.findViewById(R.id.chat_message_image);
        }
    }
}
