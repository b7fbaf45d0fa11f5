/*
 * Pairs an insertion-ordered map with a separate list; both start empty and their references
 * cannot be reassigned.
 */
package app.state2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class OrderedStore {
   public final LinkedHashMap entries;

   public final ArrayList order;
   public OrderedStore() {
      this.entries = new LinkedHashMap();
      this.order = new ArrayList();
   }
}
