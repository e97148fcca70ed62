/*
 * Iterates over a request's candidate URLs round by round. URLs found in the static pinned and
 * deferred sets, which all instances share, are moved to the end: deferred ones first, then pinned
 * ones last. The number of rounds comes from VideoCacheConfig.count when it is positive, and
 * otherwise depends on how many URLs there are. Each returned item is stamped with its overall
 * position across rounds.
 */
package com.bykv.vk.openvk.component.video.cache3;

import strings.Strings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public class UrlQueue {
   private static final Set<String> pinnedKeys = new HashSet<>();
   private static final Set<String> deferredKeys = new HashSet<>();
   private final ArrayList<UrlQueue.UrlItem> items;
   private final int itemCount;
   private final int maxRounds;
   /**
    * A value of -1 means the current round has not yet returned any item.
    */
   private int index = -1;
   private int completedRounds = 0;

   /**
    * An empty list throws IllegalArgumentException. Order is kept within each group. For example,
    * [a, b, c] with a pinned and b deferred becomes [c, b, a].
    */
   public UrlQueue(List<String> urls) {
      if (!urls.isEmpty()) {
         this.itemCount = urls.size();
         List<UrlQueue.UrlItem> deferred = null;
         List<UrlQueue.UrlItem> pinned = null;
         this.items = new ArrayList<>(this.itemCount);
         Iterator<String> iterator = urls.iterator();

         while(iterator.hasNext()) {
            String url = iterator.next();
            UrlQueue.UrlItem item = new UrlQueue.UrlItem(url);
            if (pinnedKeys.contains(url)) {
               if (pinned == null) {
                  pinned = new ArrayList<>();
               }

               pinned.add(item);
            } else if (deferredKeys.contains(url)) {
               if (deferred == null) {
                  deferred = new ArrayList<>();
               }

               deferred.add(item);
            } else {
               this.items.add(item);
            }
         }

         // Deferred keys come after the others, pinned keys go last.
         if (deferred != null) {
            this.items.addAll(deferred);
         }

         if (pinned != null) {
            this.items.addAll(pinned);
         }

         // A positive configured count wins. Otherwise two or more URLs get one round, and a
         // single URL gets two.
         Integer configuredRounds = VideoCacheConfig.count;
         if (configuredRounds != null && configuredRounds > 0) {
            this.maxRounds = configuredRounds;
         } else if (this.itemCount >= 2) {
            this.maxRounds = 1;
         } else {
            this.maxRounds = 2;
         }

      } else {
         throw new IllegalArgumentException(Strings.decodeString(""));
      }
   }

   /**
    * A single URL with exactly one round; the pinned and deferred sets and the configured count
    * are ignored.
    */
   public UrlQueue(String url) {
      this.items = new ArrayList<>(1);
      this.items.add(new UrlQueue.UrlItem(url));
      this.itemCount = 1;
      this.maxRounds = 1;
   }

   public static Set<String> getPinnedKeys() {
      return pinnedKeys;
   }

   public static Set<String> getDeferredKeys() {
      return deferredKeys;
   }

   public boolean hasNext() {
      return this.completedRounds < this.maxRounds;
   }

   /**
    * A round ends as the last item is returned. With 3 items and 1 round, the calls return item 0
    * (order 0), item 1 (order 1), then item 2, which resets index to -1 and sets completedRounds
    * to 1, giving order 1*3-1 = 2. After that, hasNext is false.
    */
   public UrlQueue.UrlItem next() {
      if (!this.hasNext()) {
         throw new NoSuchElementException();
      } else {
         int nextIndex = this.index + 1;
         if (nextIndex >= this.itemCount - 1) {
            this.index = -1;
            ++this.completedRounds;
         } else {
            this.index = nextIndex;
         }

         UrlQueue.UrlItem item = this.items.get(nextIndex);
         item.order = this.completedRounds * this.itemCount + this.index;
         return item;
      }
   }

   /**
    * An inner class. Adding its URL to the pinned or deferred sets affects only queues built
    * afterwards, not the one that returned the item. order is overwritten each time next returns
    * the item.
    */
   public class UrlItem {
      public final String url;
      public int order;

      public UrlItem(String url) {
         this.url = url;
      }

      public void addToPinnedKeys() {
         UrlQueue.getPinnedKeys().add(this.url);
      }

      public void addToDeferredKeys() {
         UrlQueue.getDeferredKeys().add(this.url);
      }

      @Override
      public String toString() {
         return this.url;
      }
   }
}
