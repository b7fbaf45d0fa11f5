package listeners;

import androidx.recyclerview.widget.n0_2;

import java.util.List;

public interface ItemBinder {
    int getType();

    /**
     * The payload list is raw-typed, so implementations must cast its elements.
     */
    void bind(n0_2 holder, List payloads);
}
