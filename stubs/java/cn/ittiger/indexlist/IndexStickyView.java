/*
 * Stand-in for IndexStickyView: one list of the header rows, the items grouped under their index
 * letters ("#" for any other first character) and the footer rows.
 */
package cn.ittiger.indexlist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import cn.ittiger.indexlist.adapter.IndexHeaderFooterAdapter;
import cn.ittiger.indexlist.adapter.IndexStickyViewAdapter;
import cn.ittiger.indexlist.entity.BaseEntity;
import cn.ittiger.indexlist.listener.OnItemClickListener;

public class IndexStickyView extends FrameLayout {

    private static final int TYPE_INDEX = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_HEADER_FOOTER = 2;

    private final RecyclerView recyclerView;
    private final List<IndexHeaderFooterAdapter> headers = new ArrayList<>();
    private final List<IndexHeaderFooterAdapter> footers = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private IndexStickyViewAdapter adapter;
    private final Runnable rebuild = new Runnable() {
        @Override
        public void run() {
            buildRows();
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    };

    private static class Row {
        int type;
        String index;
        Object item;
        int position;
        Object owner;
    }

    public IndexStickyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain list with no side index bar and no title that sticks at the top while scrolling,
        // both of which the library's view provides.
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new RowAdapter());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(IndexStickyViewAdapter adapter) {
        this.adapter = adapter;
        adapter.setObserver(rebuild);
        rebuild.run();
    }

    public void addIndexHeaderAdapter(IndexHeaderFooterAdapter header) {
        headers.add(header);
        header.setObserver(rebuild);
        rebuild.run();
    }

    public void addIndexFooterAdapter(IndexHeaderFooterAdapter footer) {
        footers.add(footer);
        footer.setObserver(rebuild);
        rebuild.run();
    }

    static String indexOf(BaseEntity entity) {
        String field = entity.getIndexField();
        if (field == null || field.isEmpty()) {
            return "#";
        }
        char first = Character.toUpperCase(field.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    private void buildRows() {
        rows.clear();
        for (IndexHeaderFooterAdapter header : headers) {
            addHeaderFooterRows(header);
        }
        if (adapter != null) {
            List<BaseEntity> items = new ArrayList<BaseEntity>(adapter.getData());
            Collections.sort(items, new Comparator<BaseEntity>() {
                @Override
                public int compare(BaseEntity a, BaseEntity b) {
                    String ia = indexOf(a);
                    String ib = indexOf(b);
                    if (!ia.equals(ib)) {
                        return "#".equals(ia) ? 1 : "#".equals(ib) ? -1 : ia.compareTo(ib);
                    }
                    return String.valueOf(a.getIndexField()).toLowerCase(Locale.ROOT)
                            .compareTo(String.valueOf(b.getIndexField()).toLowerCase(Locale.ROOT));
                }
            });
            String last = null;
            for (int i = 0; i < items.size(); i++) {
                String index = indexOf(items.get(i));
                if (!index.equals(last)) {
                    rows.add(row(TYPE_INDEX, index, null, -1, adapter));
                    last = index;
                }
                rows.add(row(TYPE_CONTENT, index, items.get(i), adapter.getData().indexOf(items.get(i)), adapter));
            }
        }
        for (IndexHeaderFooterAdapter footer : footers) {
            addHeaderFooterRows(footer);
        }
    }

    private void addHeaderFooterRows(IndexHeaderFooterAdapter owner) {
        List data = owner.getData();
        for (int i = 0; i < data.size(); i++) {
            rows.add(row(TYPE_HEADER_FOOTER, owner.getIndexName(), data.get(i), i, owner));
        }
    }

    private static Row row(int type, String index, Object item, int position, Object owner) {
        Row row = new Row();
        row.type = type;
        row.index = index;
        row.item = item;
        row.position = position;
        row.owner = owner;
        return row;
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Object> ownersByType = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            Row row = rows.get(position);
            if (!ownersByType.contains(row.owner)) {
                ownersByType.add(row.owner);
            }
            return ownersByType.indexOf(row.owner) * 3 + row.type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Object owner = ownersByType.get(viewType / 3);
            int type = viewType % 3;
            if (type == TYPE_HEADER_FOOTER) {
                return ((IndexHeaderFooterAdapter) owner).onCreateViewHolder(parent);
            }
            IndexStickyViewAdapter list = (IndexStickyViewAdapter) owner;
            return type == TYPE_INDEX ? list.onCreateIndexViewHolder(parent) : list.onCreateContentViewHolder(parent);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Row row = rows.get(position);
            final OnItemClickListener listener;
            if (row.type == TYPE_HEADER_FOOTER) {
                IndexHeaderFooterAdapter owner = (IndexHeaderFooterAdapter) row.owner;
                owner.onBindViewHolder(holder, row.position, (BaseEntity) row.item);
                listener = owner.getOnItemClickListener();
            } else if (row.type == TYPE_INDEX) {
                ((IndexStickyViewAdapter) row.owner).onBindIndexViewHolder(holder, position, row.index);
                listener = null;
            } else {
                IndexStickyViewAdapter owner = (IndexStickyViewAdapter) row.owner;
                owner.onBindContentViewHolder(holder, row.position, (BaseEntity) row.item);
                listener = owner.getOnItemClickListener();
            }
            holder.itemView.setOnClickListener(listener == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, row.position, row.item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
