/*
 * Contract that reports a type code and binds a RecyclerView holder with payloads.
 */
package listeners;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface ItemBinder {
    int getType();

    void bind(RecyclerView.ViewHolder holder, List payloads);
}
