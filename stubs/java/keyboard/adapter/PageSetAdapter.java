/*
 * Stand-in for the emoticon keyboard library's page-set adapter: the emoticons of the panel (emoji
 * items, picture emoticons and the delete key), each drawn as one cell, and the click callback that
 * a tap on a cell is handed to.
 */
package keyboard.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.emoji.bean.EmojiItem;

import java.util.ArrayList;
import java.util.List;

import keyboard.bean.EmoticonBean;
import keyboard.listener.EmoticonClickListener;

public class PageSetAdapter extends BaseAdapter {

    private static final String DELETE_LABEL = "⌫";

    private final List<Object> items = new ArrayList<>();
    private final List<Integer> actionTypes = new ArrayList<>();
    private final EmoticonClickListener listener;

    public PageSetAdapter(EmoticonClickListener listener) {
        this.listener = listener;
    }

    /** Adds a page of emoticons that report the given action type when tapped. */
    public void addPage(List<?> page, int actionType) {
        for (Object item : page) {
            items.add(item);
            actionTypes.add(actionType);
        }
    }

    /** Adds the delete key as the last cell. */
    public void addDeleteButton() {
        items.add(DELETE_LABEL);
        actionTypes.add(0);
    }

    /** What a tap on the cell does: the delete key deletes, any other cell is an emoticon. */
    public void performClick(int position) {
        Object item = items.get(position);
        boolean isDelBtn = DELETE_LABEL.equals(item);
        listener.onItemClick(isDelBtn ? null : item, actionTypes.get(position), isDelBtn);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 16, 0, 16);
        Object item = items.get(position);
        if (item instanceof EmojiItem) {
            cell.setText(((EmojiItem) item).emoji);
        } else if (item instanceof EmoticonBean) {
            cell.setText(((EmoticonBean) item).getContent());
        } else {
            cell.setText(String.valueOf(item));
        }
        return cell;
    }
}
