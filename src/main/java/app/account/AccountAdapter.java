/*
 * Shows one row per AccountItem with its account name and makes each row's close view forget that
 * account. Forgetting deletes the matching rows of the user table, removes the item from the
 * shared list and refreshes the rows. When the list runs empty, the list view is hidden and the
 * dialog's emptyText is shown in its place. The constructor keeps the caller's list object itself,
 * so removals made here are seen by every other holder of that list.
 */
package app.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.dialog.LoginDialog;
import app.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * The remembered-accounts list of the login screen; a row's delete icon forgets that account.
 */
public class AccountAdapter extends BaseAdapter {
    /**
     * Read by getCount and getView and shrunk by the delete handler; public, so the dialog can
     * reach it directly.
     */
    public ArrayList<AccountItem> accounts;
    private LoginDialog loginDialog;
    private Context context;

    public AccountAdapter(LoginDialog loginDialog, Context context, ArrayList<AccountItem> accounts) {
        this.loginDialog = loginDialog;
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Recycled rows keep their inflated layout, so only the text and the click listener are
        // set again for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "yyrh_user_list_item"), parent, false);
        }
        ((TextView) convertView.findViewById(ResourceUtil.getViewId(context, "history_account"))).setText(accounts.get(position).account);
        convertView.findViewById(ResourceUtil.getViewId(context, "item_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteDatabase db = new DbHelper(context).getWritableDatabase();
                // Deletes by name alone, so every stored row with that account name goes, not just
                // one.
                db.delete("user", "name = ?", new String[]{accounts.get(position).account});
                db.close();
                // The database row goes first and the list item second; notifyDataSetChanged then
                // makes getCount and getView see the shorter list.
                accounts.remove(position);
                notifyDataSetChanged();
                // parent is the view hosting the rows, so hiding it hides the whole list and
                // leaves emptyText as the only thing shown.
                if (accounts.isEmpty()) {
                    parent.setVisibility(View.GONE);
                    loginDialog.emptyText.setVisibility(View.VISIBLE);
                }
            }
        });
        return convertView;
    }
}
