/*
 * Binds a list of places into RecyclerView rows, each showing a rating, a distance, a name, an
 * absolute date and a relative age, and wires a click handler on each row. Callers fill the public
 * places and context fields before the list is shown; context supplies every string and colour and
 * must be set before any row binds. onCreateViewHolder builds either a header holder or a place
 * holder whose five text views it looks up and checks. onBindViewHolder fills only place holders,
 * reading the shared PageCache.useLocalLanguage flag both to choose the displayed name and to
 * order the relative-time wording.
 */
package app.places;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import model.Item;
import cache.PageCache;
import thmn.encel.R;

public final class PlaceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read on every bind and count; it may be null, which shows an empty list.
     */
    public List<Item> places;
    public Context context;

    @Override
    public final int getItemCount() {
        List<Item> list = this.places;
        // A null list reports zero rows, so no bind ever indexes into it.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Header holders carry no views to fill, so only place rows are bound.
        if (viewHolder instanceof PlaceViewHolder) {
            long postedSeconds;
            long minutes;
            long hours;
            PlaceViewHolder holder = (PlaceViewHolder) viewHolder;
            // The timestamp is read as UTC with a literal trailing Z, then shown in the device's
            // default time zone; both formatters are built anew on each bind.
            DateFormat formatInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            formatInput.setTimeZone(TimeZone.getTimeZone("UTC"));
            DateFormat formatOutput = new SimpleDateFormat("dd MMM yyyy HH:mm");
            formatOutput.setTimeZone(TimeZone.getDefault());
            // Locale.US keeps a dot as the decimal separator whatever the device locale, so a
            // rating of 3.17 shows as "3.2".
            String stringBuilder = String.format(Locale.US, "%.1f", this.places.get(i).getRating()) + " " + context.getString(R.string.info_window_score);
            TextView ratingText = holder.ratingView;
            TextView nameText = holder.nameView;
            ratingText.setText(stringBuilder);
            // Thresholds are checked in ascending order, so each rating falls in the first band it
            // fits: 2.5 is low, 3.2 mid, 4.5 high, and anything above 5.0 gets the top colour.
            if (this.places.get(i).getRating() <= 2.5d) {
                ratingText.setTextColor(context.getResources().getColor(R.color.rating_low));
            } else if (this.places.get(i).getRating() <= 4.0d) {
                ratingText.setTextColor(context.getResources().getColor(R.color.rating_mid));
            } else if (this.places.get(i).getRating() <= 5.0d) {
                ratingText.setTextColor(context.getResources().getColor(R.color.rating_high));
            } else {
                ratingText.setTextColor(context.getResources().getColor(R.color.rating_top));
            }
            // The distance is also rounded to one decimal with a dot separator and placed between
            // two string resources.
            stringBuilder = context.getString(R.string.info_window_rate) + " " + String.format(Locale.US, "%.1f", this.places.get(i).getDistance()) + " " + context.getString(R.string.map_stars);
            holder.distanceView.setText(stringBuilder);
            // The same shared flag decides the relative-time wording below, so name and age switch
            // together.
            if (PageCache.useLocalLanguage) {
                nameText.setText(this.places.get(i).getLocalName());
            } else {
                nameText.setText(this.places.get(i).getName());
            }
            try {
                // An unparseable timestamp throws and is caught below, which clears both date
                // views so a recycled row shows no earlier place's date.
                Date date = formatInput.parse(this.places.get(i).getTimestamp());
                if (date != null) {
                    holder.dateView.setText(formatOutput.format(date));
                    // Ages are computed in whole seconds against the current clock at bind time,
                    // so the text does not update while a row stays on screen.
                    postedSeconds = date.getTime() / 1000;
                    long time = (new Date().getTime() / 1000) - postedSeconds;
                    minutes = time / 60;
                    hours = time / 3600;
                    long days = time / 86400;
                    // Each unit is first the total age in that unit, then reduced to a remainder
                    // once a larger unit is shown. For 90061 seconds: minutes 1501, hours 25, days
                    // 1; the remainders give 1 minute and 1 hour, producing "1 day 1 hour 1
                    // minute".
                    if (hours > 0) {
                        minutes %= 60;
                    }
                    if (days > 0) {
                        hours %= 24;
                    }
                    // Units with a value of zero are left out; an age under one minute, or a
                    // timestamp in the future (negative parts), leaves only the before or ago
                    // word.
                    StringBuilder result = new StringBuilder();
                    // With the local-language flag, the before word leads the units; otherwise the
                    // ago word follows them. Each appended unit keeps a trailing space.
                    if (PageCache.useLocalLanguage) {
                        result.append(context.getString(R.string.before));
                        result.append(" ");
                        // Singular and plural resources are picked by the exact count, so 1 uses
                        // the singular and 2 or more the plural.
                        if (days > 1) {
                            result.append(days);
                            result.append(" ");
                            result.append(context.getString(R.string.days));
                            result.append(" ");
                        } else if (days == 1) {
                            result.append(days);
                            result.append(" ");
                            result.append(context.getString(R.string.day));
                            result.append(" ");
                        }
                        if (hours > 1) {
                            result.append(hours);
                            result.append(" ");
                            result.append(context.getString(R.string.hours));
                            result.append(" ");
                        } else if (hours == 1) {
                            result.append(hours);
                            result.append(" ");
                            result.append(context.getString(R.string.hour));
                            result.append(" ");
                        }
                        if (minutes > 1) {
                            result.append(minutes);
                            result.append(" ");
                            result.append(context.getString(R.string.minutes));
                            result.append(" ");
                        } else if (minutes == 1) {
                            result.append(minutes);
                            result.append(" ");
                            result.append(context.getString(R.string.minute));
                            result.append(" ");
                        }
                    } else {
                        if (days > 1) {
                            result.append(days);
                            result.append(" ");
                            result.append(context.getString(R.string.days));
                            result.append(" ");
                        } else if (days == 1) {
                            result.append(days);
                            result.append(" ");
                            result.append(context.getString(R.string.day));
                            result.append(" ");
                        }
                        if (hours > 1) {
                            result.append(hours);
                            result.append(" ");
                            result.append(context.getString(R.string.hours));
                            result.append(" ");
                        } else if (hours == 1) {
                            result.append(hours);
                            result.append(" ");
                            result.append(context.getString(R.string.hour));
                            result.append(" ");
                        }
                        if (minutes > 1) {
                            result.append(minutes);
                            result.append(" ");
                            result.append(context.getString(R.string.minutes));
                            result.append(" ");
                        } else if (minutes == 1) {
                            result.append(minutes);
                            result.append(" ");
                            result.append(context.getString(R.string.minute));
                            result.append(" ");
                        }
                        result.append(context.getString(R.string.ago));
                    }
                    holder.relativeTimeView.setText(result.toString());
                }
            } catch (Exception unused) {
                holder.dateView.setText("");
                holder.relativeTimeView.setText("");
            }
            // The listener keeps the bind-time position and this adapter, and reads the place from
            // the list only when tapped.
            holder.itemView.setOnClickListener(new PlaceClickListener(this, i));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 1 gives a header row whose layout must contain content_view; any other type
        // gives a place row.
        if (i == 1) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.place_header_item, viewGroup, false);
            if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.content_view)) != null) {
                return new HeaderViewHolder((ConstraintLayout) inflate);
            }
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.content_view)));
        }
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.place_item, viewGroup, false);
        // missingId tracks the child being checked, so the thrown message names the first missing
        // view in this order: dateView, content_view, distanceView, ratingView, timeView,
        // titleView.
        int missingId = R.id.content_view;
        TextView relativeTimeText = (TextView) ViewBindings.findChildViewById(inflate, R.id.dateView);
        if (relativeTimeText != null) {
            if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.content_view)) != null) {
                missingId = R.id.distanceView;
                TextView distanceText = (TextView) ViewBindings.findChildViewById(inflate, R.id.distanceView);
                if (distanceText != null) {
                    missingId = R.id.ratingView;
                    TextView ratingView = (TextView) ViewBindings.findChildViewById(inflate, R.id.ratingView);
                    if (ratingView != null) {
                        missingId = R.id.timeView;
                        TextView dateText = (TextView) ViewBindings.findChildViewById(inflate, R.id.timeView);
                        if (dateText != null) {
                            missingId = R.id.titleView;
                            TextView titleView = (TextView) ViewBindings.findChildViewById(inflate, R.id.titleView);
                            if (titleView != null) {
                                // The dateView child backs the relative-age text and the timeView
                                // child backs the absolute date.
                                PlaceViewHolder holder = new PlaceViewHolder((ConstraintLayout) inflate);
                                holder.ratingView = ratingView;
                                holder.dateView = dateText;
                                holder.relativeTimeView = relativeTimeText;
                                holder.nameView = titleView;
                                holder.distanceView = distanceText;
                                return holder;
                            }
                        }
                    }
                }
            }
        } else {
            missingId = R.id.dateView;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Holds no views of its own and is skipped by onBindViewHolder.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Its fields are filled by onCreateViewHolder just after construction and are non-null for
     * every holder it returns.
     */
    public final class PlaceViewHolder extends RecyclerView.ViewHolder {
        public TextView ratingView;
        public TextView dateView;
        public TextView relativeTimeView;
        public TextView nameView;
        public TextView distanceView;

        public PlaceViewHolder(View view) {
            super(view);
        }
    }
}
