/*
 * Binds Message rows from a RealmResults list into chat bubbles, using two row layouts chosen by
 * message status: status 1 uses the inbox layout and every other status uses the sent layout.
 * getView inflates or recycles a row and caches its views in a MessageViewHolder. It then fills
 * the date header, time, text body, an attached image or sound icon, and the theme-driven bubble
 * styling. Image content comes from stored bytes, a theme asset, or an asynchronous Glide load
 * whose result is written back through MessageRepository. The offset set through setMarginOffset
 * is shared by every row and moves the time label and the sent rows' change layout on each bind.
 */
package com.obdelia.forphone.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obdelia.forphone.ActivityShowMMS;
import com.obdelia.forphone.R;
import com.obdelia.forphone.settings.PreferenceStore;
import com.obdelia.forphone.storage.realm.MessageRepository;
import com.obdelia.forphone.model.Message;
import com.obdelia.forphone.theme.ThemeManager;
import com.obdelia.forphone.util.AppUtils;
import com.obdelia.forphone.util.BitmapUtils;
import com.obdelia.forphone.util.KeyboardUtils;
import com.obdelia.forphone.util.NinePatchUtils;

import io.realm.RealmResults;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MessageAdapter extends ArrayAdapter<Message> {
    /**
     * Used for inflation, resources, theme assets and for starting ActivityShowMMS when an image
     * is tapped.
     */
    private Context context;
    /**
     * Horizontal offset in pixels applied on every bind; it stays zero until setMarginOffset is
     * called.
     */
    private int margin;
    /**
     * View type of inbox rows. The sent type is this value minus one, so the two types are 0 and
     * 1, which is the range 0 to getViewTypeCount() minus 1 that ListView recycling needs.
     */
    private final int defaultViewType = 1;

    public MessageAdapter(Context context, int resource, RealmResults<Message> data) {
        super(context, resource, data);
        this.context = context;
    }

    /**
     * Stores the offset and rebinds the visible rows, so the time margin and the sent-row margins
     * take the new value at once.
     */
    public void setMarginOffset(int marginOffset) {
        this.margin = marginOffset;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Status 1 maps to the inbox type 1; any other status maps to type 0, the sent layout.
        return getItem(position).getStatus() == 1 ?
                defaultViewType : defaultViewType - 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, or the list could hand a recycled row
        // of one layout to a message of the other layout.
        return 2;
    }

    @NonNull
    @Override
    public View getView(final int position, View v, @NonNull final ViewGroup parent) {
        int viewType = getItemViewType(position);
        MessageViewHolder holder;
        final Message message = getItem(position);
        // A row is inflated only when no recycled view exists. Because each layout has its own
        // view type, a recycled v always has the layout that matches viewType.
        if (v == null) {
            holder = new MessageViewHolder();
            if (viewType == defaultViewType) {
                v = LayoutInflater.from(context)
                        .inflate(R.layout.item_message_inbox, parent, false);
                holder.timeView = (TextView) v.findViewById(R.id.tv_item_message_time);
                holder.dateView = (TextView) v.findViewById(R.id.tv_item_message_date);
                holder.mmsImage = (ImageView) v.findViewById(R.id.im_item_message_mms);
                holder.contentView = (TextView) v.findViewById(R.id.tv_item_message_sms);
                // applyTheme runs once per inflated row, so its typefaces and text size stay with
                // the view through recycling. The content text colour it sets is replaced on every
                // bind further down.
                holder.applyTheme(Color.BLACK);
            } else {
                v = LayoutInflater.from(context)
                        .inflate(R.layout.item_message_sent, parent, false);
                holder.timeView = (TextView) v.findViewById(R.id.tv_item_message_time);
                holder.dateView = (TextView) v.findViewById(R.id.tv_item_message_date);
                holder.mmsImage = (ImageView) v.findViewById(R.id.im_item_message_mms);
                holder.contentView = (TextView) v.findViewById(R.id.tv_item_message_sms);
                holder.changeLayout = (RelativeLayout) v.findViewById(R.id.rl_item_message_change);
                holder.statusImage = (ImageView) v.findViewById(R.id.im_send_false);
                holder.sendingView = (TextView) v.findViewById(R.id.tv_sending);
                holder.applyTheme(Color.WHITE);
            }

            v.setTag(holder);
        } else {
            holder = (MessageViewHolder) v.getTag();
        }

        // The listener is replaced on every bind because recycled views move between positions.
        // The item is read again at click time. The tag names the message the row now shows.
        holder.mmsImage.setTag(R.id.im_item_message_mms, message);
        holder.mmsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Message item = getItem(position);
                Intent intent = new Intent(context, ActivityShowMMS.class);
                intent.putExtra("data", item.getId());
                intent.putExtra("type", item.getType());
                context.startActivity(intent);
            }
        });

        // The first row always shows its date. Any other row shows it only when it is not on the
        // same day as the row above. Visibility is set in both branches so recycled rows do not
        // keep an old state.
        if (position == 0) {
            holder.dateView.setText(KeyboardUtils.formatDate(message.getDate()));
            holder.dateView.setVisibility(View.VISIBLE);
        } else {
            if (!KeyboardUtils.isSameDay(message.getDate(), getItem(position - 1).getDate())) {
                holder.dateView.setText(KeyboardUtils.formatDate(message.getDate()));
                holder.dateView.setVisibility(View.VISIBLE);
            } else {
                holder.dateView.setVisibility(View.GONE);
            }
        }

        holder.timeView.setText(KeyboardUtils.formatTime(message.getDate()));
        // The right margin is the shared offset plus the margin_text_date dimension; for example,
        // an offset of 40 px and a dimension of 8 px give 48 px.
        RelativeLayout.LayoutParams params
                = (RelativeLayout.LayoutParams) holder.timeView.getLayoutParams();
        params.setMargins(0, 0, (int) (margin + context.getResources()
                .getDimension(R.dimen.margin_text_date)), 0);
        holder.timeView.setLayoutParams(params);


        // A null or empty body hides the text view, so a message that has only an attachment shows
        // no empty bubble.
        if (message.getBody() != null) {
            if (!message.getBody().isEmpty()) {
                holder.contentView.setText(message.getBody());
                holder.contentView.setVisibility(View.VISIBLE);
            } else {
                holder.contentView.setVisibility(View.GONE);
            }
        } else {
            holder.contentView.setVisibility(View.GONE);
        }

        // Type 3 rows set the image to the fixed width_mms width and scale its height by the
        // source's aspect ratio.
        if (message.getType() == 3) {
            final int widthMMS = (int) context.getResources().getDimension(R.dimen.width_mms);
            final RelativeLayout.LayoutParams imageParams
                    = (RelativeLayout.LayoutParams) holder.mmsImage.getLayoutParams();
            imageParams.width = widthMMS;
            // Stored bytes take priority over the body and are decoded synchronously on every
            // bind.
            if (message.getData() != null) {
                Bitmap bitmap;
                if (message.isImage()) {
                    bitmap = BitmapUtils.decodeBitmap(message.getData());
                    // Multiplying before dividing keeps precision in integer math. A 200 px target
                    // and a 400 by 300 bitmap give 200*300/400 = 150 px, while dividing 300/400
                    // first would give 0.
                    imageParams.height = widthMMS * bitmap.getHeight() / bitmap.getWidth();
                    holder.mmsImage.setImageBitmap(bitmap);
                } else {
                    // Non-image type 3 data shows the theme's sound icon, loaded from the asset
                    // path, instead of the data.
                    bitmap = AppUtils.loadAssetBitmap(context, ThemeManager.themePath +
                            ThemeManager.theme.detailScreen.contentMesseer.img_sound);
                    imageParams.height = widthMMS * bitmap.getHeight() / bitmap.getWidth();
                    holder.mmsImage.setImageBitmap(bitmap);
                }

                holder.mmsImage.setLayoutParams(imageParams);
                holder.mmsImage.setVisibility(View.VISIBLE);

            } else {

                // With no stored data, the body is used as the image source for Glide, or the row
                // falls back to the sound icon.
                if (message.getBody() != null) {
                    // A final copy of the holder is needed because the anonymous target captures
                    // it. The row it points to may show another message by the time the load
                    // finishes.
                    final MessageViewHolder viewHolder = holder;
                    if (message.isImage()) {
                        // The load is asynchronous. The size, bitmap and visibility are applied
                        // only when the callback runs, and only if the row still shows this message.
                        Glide.with(context)
                                .load(message.getBody())
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {

                                        if (viewHolder.mmsImage.getTag(R.id.im_item_message_mms) == message) {
                                            imageParams.height = widthMMS * resource.getHeight() / resource.getWidth();
                                            viewHolder.mmsImage.setLayoutParams(imageParams);
                                            viewHolder.mmsImage.setVisibility(View.VISIBLE);
                                            viewHolder.mmsImage.setImageBitmap(resource);
                                        }
                                        // Store the loaded image with the message
                                        MessageRepository repository = new MessageRepository();
                                        repository.setMessageData(message.getId(), BitmapUtils.toBytes(resource));
                                        repository.close();
                                    }
                                });
                    } else {
                        // Uses the same sound-icon asset as the stored-data branch; this branch
                        // applies the layout params itself.
                        final Bitmap bitmap = AppUtils.loadAssetBitmap(context, ThemeManager.themePath +
                                ThemeManager.theme.detailScreen.contentMesseer.img_sound);
                        imageParams.height = widthMMS * bitmap.getHeight() / bitmap.getWidth();
                        holder.mmsImage.setLayoutParams(imageParams);
                        holder.mmsImage.setImageBitmap(bitmap);
                        holder.mmsImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A type 3 message with neither data nor body hides the image entirely.
                    holder.mmsImage.setVisibility(View.GONE);
                }
            }
        } else if (message.getType() == 0) {
            // Type 0 rows show no image.
            holder.mmsImage.setVisibility(View.GONE);
        } else {
            // Rows of every other type show an image: type 1 decodes its stored bytes, and any
            // remaining type uses the theme's sound icon.
            Bitmap bitmap;
            if (message.getType() == 1) {
                holder.mmsImage.setVisibility(View.VISIBLE);
                bitmap = BitmapUtils.decodeBitmap(message.getData());
            } else {
                bitmap = AppUtils.loadAssetBitmap(context, ThemeManager.themePath +
                        ThemeManager.theme.detailScreen.contentMesseer.img_sound);
            }
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            int widthMMS = (int) context.getResources().getDimension(R.dimen.width_mms);
            RelativeLayout.LayoutParams imageParams
                    = (RelativeLayout.LayoutParams) holder.mmsImage.getLayoutParams();
            imageParams.width = widthMMS;
            // Uses the same aspect scaling as above: the height is the bitmap's height times
            // width_mms, divided by the bitmap's width.
            imageParams.height = height * widthMMS / width;
            holder.mmsImage.setLayoutParams(imageParams);
            holder.mmsImage.setImageBitmap(bitmap);
            holder.mmsImage.setVisibility(View.VISIBLE);
        }

        // Bubble styling is applied again on every bind, because a recycled row of the same layout
        // may have shown another message type.
        if (viewType == defaultViewType) {
            holder.contentView.setTextColor(Color.parseColor(ThemeManager.theme.detailScreen
                    .contentMesseer.color_tv_inbox));
            // An empty theme path means no custom bubble image, so the packaged bubble_you
            // drawable is tinted with color_buble_inbox instead.
            final String drawableBubble = ThemeManager.theme.detailScreen.contentMesseer.img_bubble_inbox;
            if (drawableBubble.isEmpty()) {
                // This ImageView is never shown. It only loads the drawable and applies the colour
                // filter before the drawable becomes the background.
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.bubble_you);
                imageView.setColorFilter(Color.parseColor(ThemeManager.theme
                        .detailScreen.contentMesseer.color_buble_inbox));
                holder.contentView.setBackground(imageView.getDrawable());
            } else {
                final int v5dp = (int) context.getResources().getDimension(R.dimen._5dp);
                // Inbox padding halves only the bottom edge; with a _5dp of 10 px this gives 10,
                // 10, 10, 5. The sent branch halves the top edge instead.
                holder.contentView.setPadding(v5dp, v5dp, v5dp, v5dp / 2);
                // The custom bubble is read from the theme directory as a file, not as an asset,
                // and made into a nine-patch so it stretches around the text.
                try (InputStream stream = new FileInputStream(ThemeManager.themePath + drawableBubble)) {
                    // The stream is closed however decoding ends. An IOException is printed and
                    // the row keeps its previous background.
                    Bitmap inbox = BitmapFactory.decodeStream(stream);
                    NinePatchDrawable patch
                            = NinePatchUtils.createNinePatch(context.getResources(), inbox);
                    holder.contentView.setBackground(patch);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        } else {
            holder.contentView.setTextColor(Color.parseColor(ThemeManager.theme.detailScreen
                    .contentMesseer.color_tv_send));
            // Sent type 3 rows always use the packaged bubble_me drawable, with no theme image or
            // tint.
            if (message.getType() == 3) {
                holder.contentView.setBackgroundResource(R.drawable.bubble_me);
            } else {
                final String drawableBubble = ThemeManager.theme.detailScreen.contentMesseer.img_bubble_sent;
                if (drawableBubble.isEmpty()) {
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(R.drawable.bubble_me);
                    imageView.setColorFilter(Color.parseColor(ThemeManager.theme
                            .detailScreen.contentMesseer.color_buble_send));
                    holder.contentView.setBackground(imageView.getDrawable());
                } else {
                    final int v5dp = (int) context.getResources().getDimension(R.dimen._5dp);
                    holder.contentView.setPadding(v5dp, v5dp / 2, v5dp, v5dp);
                    try (InputStream stream = new FileInputStream(ThemeManager.themePath +
                                ThemeManager.theme.detailScreen.contentMesseer.img_bubble_sent)) {
                        Bitmap inbox = BitmapFactory.decodeStream(stream);
                        NinePatchDrawable patch
                                = NinePatchUtils.createNinePatch(context.getResources(), inbox);
                        holder.contentView.setBackground(patch);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Status 5 shows the theme's error icon and hides the sending label; status 4 shows
            // the sending label; any other status hides both.
            if (message.getStatus() == 5) {
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageBitmap(AppUtils.loadAssetBitmap(context, ThemeManager.themePath +
                        ThemeManager.theme.detailScreen.contentMesseer.img_error));
                holder.sendingView.setVisibility(View.GONE);

            } else {
                // The null checks skip these views if the layout lacks them.
                if (holder.statusImage != null) holder.statusImage.setVisibility(View.GONE);
                if (message.getStatus() == 4) {
                    holder.sendingView.setVisibility(View.VISIBLE);
                } else {
                    if (holder.sendingView != null) holder.sendingView.setVisibility(View.GONE);
                }
            }

            RelativeLayout.LayoutParams sendParams = (RelativeLayout.LayoutParams)
                    holder.changeLayout.getLayoutParams();
            // The change layout is pulled left by the offset and given the same amount on the
            // right; an offset of 40 px gives margins of -40 and 40.
            sendParams.setMargins(-margin, 0, margin, 0);
            holder.changeLayout.setLayoutParams(sendParams);
        }

        return v;
    }

    /**
     * Caches a row's child views in the row's tag so rebinding skips findViewById; any field the
     * layout lacks stays null.
     */
    private class MessageViewHolder {
        TextView timeView, dateView;
        ImageView mmsImage, statusImage;
        TextView contentView, sendingView;
        RelativeLayout changeLayout;

        void applyTheme(final int color) {
            // The text size in sp is read from PreferenceStore at inflation time, so a changed
            // size reaches only rows inflated later.
            int textSize = PreferenceStore.getInstance(context).getTextSize();
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            contentView.setTextColor(color);
            contentView.setTypeface(ThemeManager.primaryTypeface);
            dateView.setTypeface(ThemeManager.primaryTypeface);
            timeView.setTypeface(ThemeManager.primaryTypeface);
            // Date and time share color_date. Every theme colour string must be accepted by
            // Color.parseColor, or the call throws.
            dateView.setTextColor(Color.parseColor(ThemeManager.theme
                    .detailScreen.contentMesseer.color_date));
            timeView.setTextColor(Color.parseColor(ThemeManager.theme
                    .detailScreen.contentMesseer.color_date));
            // Only sent rows have a sendingView.
            if (sendingView != null) {
                sendingView.setTextColor(Color.parseColor(ThemeManager.theme
                        .detailScreen.contentMesseer.color_tv_sending));
                sendingView.setTypeface(ThemeManager.primaryTypeface);
            }
        }
    }
}
