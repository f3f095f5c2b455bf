/*
 * List adapter that draws each role row with a rounded avatar, the name, a select button and a
 * divider, and posts a RoleSelectEvent when the button is tapped. Rows come from the constructor's
 * roles list, while the roles field holds a separate selected list that hides the select button.
 */
package com.zallarix.ccplayer.servicemodules.story.adapter;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.story.models.Role;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.ScaleImageView;
import com.cyrovel.youxin.R;

import java.util.List;

public class RoleAdapter extends com.adapters.listview.common.CommonAdapter {
    private List<Role> roles;

    @Override
    protected void convert(com.adapters.listview.common.ViewHolder holder, Object t, int position) {
        bindRole(holder, (Role) t, position);
    }

    public List<Role> getRoles() {
        return this.roles;
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
        notifyDataSetChanged();
    }

    /**
     * roles becomes the displayed data in the base class; selectedRoles goes into the field, so
     * setRoles replaces the selected list, not the rows.
     */
    public RoleAdapter(Context context, List<Role> roles, List<Role> selectedRoles) {
        super(context, R.layout.item_role, roles);
        this.roles = selectedRoles;
    }

    protected void bindRole(com.adapters.listview.common.ViewHolder holder, Role role, int position) {
        ImageUrlBuilder.loadRoundedImage((ScaleImageView) holder.getView(R.id.headIv), role.getPicUrl(),
                role.getAvatar(), R.drawable.icon_default_avatar_110, ScreenUtils.dp2px(50), ScreenUtils.dp2px(50),
                ScreenUtils.dp2px(6));
        holder.setText(R.id.nameTv, role.getName());
        // Visible (0) only when the role is neither in the selected list nor marked selected;
        // otherwise invisible (4), keeping its space.
        holder.setVisibility(R.id.opIv,
                (this.roles == null || !this.roles.contains(role)) && !role.isSelected() ? 0 : 4);
        holder.setOnClickListener(R.id.opIv, new RoleSelectListener(this, role));
        // The divider is hidden on the last row: with 5 rows, only position 4 has none.
        holder.setVisibility(R.id.diver, position == getCount() - 1 ? 4 : 0);
    }
}
