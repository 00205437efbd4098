/*
 * Feeds a RecyclerView with the main menu: position 0 is a profile header and every other position
 * is a menu row. A decoration groups rows into titled sections by calling back into isSectionStart
 * and getSectionTitle. Header state comes from the user in prefs twice: when the holder is
 * created, to pick the click action, and when it is bound, to fill name, number and visibility.
 * Rows show a title and an icon, tinted when the item supplies a color. Each row also has a
 * divider, hidden after the last row and before a section change.
 */
package org.qualavik.medicareskm.views;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.data.models.MainMenu;
import org.qualavik.medicareskm.data.models.User;

public class MainMenuAdapter extends AppListAdapter<MainMenu.Item, MainMenuAdapter.ItemViewHolder, MainMenuAdapter.HeaderViewHolder> implements org.qualavik.apputils.app.AppListAdapter.SectionDecoration.Callback {

    MainMenuAdapter(AppActivity context, List<MainMenu.Item> items, Functions.F1<AppListAdapter.ItemViewHolder<MainMenu.Item>> itemClickListener) {
        super(context, items, itemClickListener);
    }

    public org.qualavik.apputils.app.AppListAdapter.SectionDecoration createSectionDecoration() {
        // The decoration uses the grouped section layout and height, and it passes this adapter as
        // the callback that decides where section headers go.
        return new org.qualavik.apputils.app.AppListAdapter.SectionDecoration(R.layout.list_item_section_grouped, R.id.text_section, context.getResources().getDimensionPixelSize(R.dimen.app_list_section_height_grouped), false, this);
    }

    public boolean shouldShowDivider(int position) {
        // No divider goes under the last row or under a row whose successor opens a new section.
        // The length check runs first, so position + 1 is never looked up past the end. For
        // example, with sections A, A, B, rows 0, 1 and 2 get visible, invisible and invisible.
        return getItemCount() - 1 != position && !isSectionStart(position + 1);
    }

    @Override
    public void bindExtraViewHolder(HeaderViewHolder holder, int position) {
        // The user object is read even when nobody is logged in. In that case the title falls back
        // to the sign-in label and the subview is hidden, while the image and subtitle still come
        // from that user.
        User user = prefs.getUser();
        user.setImageToView(holder.profile_image);
        holder.profile_title.setText(prefs.isUserLogged() ? user.getName() : context.getString(R.string.btn_sign_in));
        holder.profile_subtitle.setText(user.getMrNumber());
        holder.profile_subview.setVisibility(prefs.isUserLogged() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        holder.text_title.setText(holder.item.getTitle());

        // A non-null color means the icon is loaded as a drawable and tinted. mutate() gives this
        // copy its own state, so the tint does not spread to other uses of the same resource. If
        // the drawable cannot be loaded, the image view keeps whatever it showed before.
        Integer color = holder.item.getColor(context);
        if (color != null) {
            Drawable drawable = AppCompatResources.getDrawable(context, holder.item.getIcon());
            if (drawable != null) {
                DrawableCompat.setTint(DrawableCompat.wrap(drawable).mutate(), color);
                holder.image_icon.setImageDrawable(drawable);
            }
        } else holder.image_icon.setImageResource(holder.item.getIcon());

        // INVISIBLE rather than GONE keeps the divider's space, so the row height does not change.
        holder.divider.setVisibility(shouldShowDivider(position) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean isSectionStart(int position) {
        // A section starts where an item's section text differs from the previous item's. Position
        // 0 is never reported, and an empty list yields false before any lookup.
        return !items.isEmpty() && position > 0 && !items.get(position).getSection(context).equals(items.get(position - 1).getSection(context));
    }

    @Override
    public String getSectionTitle(int position) {
        // An empty list gets an empty title instead of an index lookup.
        return !items.isEmpty() ? items.get(position).getSection(context) : "";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The type values match getItemViewType: 0 builds a menu row and anything else builds the
        // profile header.
        return type == 0 ? new ItemViewHolder(parent) : new HeaderViewHolder(parent);
    }

    // The profile header sits at position 0
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 0;
    }

    /**
     * Holds the profile header views. Its click target is fixed when the holder is built, so a
     * change in login state shows up only in a newly created holder.
     */
    class HeaderViewHolder extends AppListAdapter.ExtraViewHolder {
        @BindView(R.id.profile_image)
        AppCompatImageView profile_image;
        @BindView(R.id.profile_title)
        TextView profile_title;
        @BindView(R.id.profile_subtitle)
        TextView profile_subtitle;
        @BindView(R.id.profile_switch)
        TextView profile_switch;
        @BindView(R.id.profile_detail)
        View profile_detail;
        @BindView(R.id.profile_subview)
        View profile_subview;

        HeaderViewHolder(ViewGroup parent) {
            super(MainMenuAdapter.this.context, R.layout.view_profile_horizaontal, parent);

            // Three cases are checked in order. Not logged in, or device not registered: a row tap
            // opens login and the detail view is shown. Partially logged in with the limited
            // right: a row tap selects the item. Otherwise there is no row click, and the detail
            // view is invisible but keeps its space.
            if (!prefs.isUserLogged() || !prefs.getUserDevice().isRegistered()) {
                itemView.setOnClickListener(this::onLoginClick);
                profile_detail.setVisibility(View.VISIBLE);
            } else if (prefs.isPartiallyLoggedIn() && User.Right.isLimited("S94MHF00015", prefs)) {
                itemView.setOnClickListener(this::onProfileClick);
                profile_detail.setVisibility(View.VISIBLE);
            } else profile_detail.setVisibility(View.INVISIBLE);

            // The switch control opens login in every case, regardless of the branch above.
            profile_switch.setOnClickListener(this::onLoginClick);
        }

        private void onProfileClick(View view) {
            // Selects the item at the holder's current adapter position.
            items.get(getAdapterPosition()).select(context);
        }

        private void onLoginClick(View view) {
            AppFlutter.Route.login.openForResult(context);
        }
    }

    class ItemViewHolder extends AppListAdapter.ItemViewHolder<MainMenu.Item> {
        @BindView(R.id.image_icon)
        AppCompatImageView image_icon;
        @BindView(R.id.text_title)
        TextView text_title;
        @BindView(R.id.divider)
        View divider;

        ItemViewHolder(ViewGroup parent) {
            // Rows share the adapter's item list and click listener through the base holder.
            super(MainMenuAdapter.this.context, R.layout.list_item_main, parent, MainMenuAdapter.this.items, MainMenuAdapter.this.itemClickListener);
        }
    }
}
