/*
 * Sorts ApiRequest objects into one of six cache stores, chosen by the request's category and
 * level, and each store is paired with a RetryPolicy. The constructor builds a store only when its
 * PoolSizeCalculator flag is true, and every later method re-tests that same flag before touching
 * the store. The methods work on these stores in turn: add inserts a request, evict trims a store
 * against its policy's getMaxRetries, and queryAllFiltered reads the first store that still has
 * entries after filtering. onResult deletes sent requests after a result code of 200 or -1, and
 * isCached checks thresholds in the same fixed store order. Stats counters are bumped through
 * CacheReporter along the way.
 */
package com.bytedance.sdk.component.cache.dispatch;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.cache.store.BaseDbCache;
import com.bytedance.sdk.component.cache.store.DiskCache;
import com.bytedance.sdk.component.cache.store.EventDbCache;
import com.bytedance.sdk.component.cache.store.ExtraDbCache;
import com.bytedance.sdk.component.cache.store.ReportDbCache;
import com.bytedance.sdk.component.cache.store.SqlCache;
import com.bytedance.sdk.component.e.a.SdkContext;
import com.bytedance.sdk.component.scheduler.PoolSizeCalculator;
import com.bytedance.sdk.component.scheduler.TaskScheduler;
import com.bytedance.sdk.component.eventlog.core.model.ApiRequest;
import com.bytedance.sdk.component.e.a.report.CacheReporter;
import com.bytedance.sdk.component.e.a.report.ReportFlusher;
import com.bytedance.sdk.component.e.a.retry.RetryPolicy;

import java.util.Iterator;
import java.util.List;

public class CacheDispatcher implements NetworkDispatcher {
   /**
    * Each cache field has a RetryPolicy field beside it. The cache stays null unless the
    * constructor saw its flag as true. The mapping is: category 0, level 1 to primary; 3/2 to
    * secondary; 0/2 to tertiary; 1/2 to fourth; 1/3 to fifth; 2/3 to sixth.
    */
   private ReportDbCache primaryCache;
   /**
    * The getMaxRetries value of each policy is the limit that evict compares currentCount against.
    */
   private RetryPolicy primaryStore;
   private EventDbCache tertiaryCache;
   private RetryPolicy tertiaryStore;
   private SqlCache sixthCache;
   private RetryPolicy sixthStore;
   private DiskCache secondaryCache;
   private RetryPolicy secondaryStore;
   private BaseDbCache fourthCache;
   private RetryPolicy fourthStore;
   private ExtraDbCache fifthCache;
   private RetryPolicy fifthStore;

   /**
    * The application Context comes from SdkContext and is shared by every store. Primary, fifth
    * and sixth take their own SdkContext policy getters. Secondary, tertiary and fourth each get
    * the result of a separate getDefaultRetryPolicy call.
    */
   public CacheDispatcher() {
      Context application = SdkContext.getInstance().getContext();
      if (PoolSizeCalculator.hasFifthValue()) {
         this.primaryStore = SdkContext.getInstance().getPrimaryRetryPolicy();
         this.primaryCache = new ReportDbCache(application, this.primaryStore);
      }

      if (PoolSizeCalculator.hasThirdValue()) {
         this.secondaryStore = SdkContext.getInstance().getDefaultRetryPolicy();
         this.secondaryCache = new DiskCache(application, this.secondaryStore);
      }

      if (PoolSizeCalculator.hasSixthValue()) {
         this.tertiaryStore = SdkContext.getInstance().getDefaultRetryPolicy();
         this.tertiaryCache = new EventDbCache(application, this.tertiaryStore);
      }

      if (PoolSizeCalculator.hasFirstValue()) {
         this.fourthStore = SdkContext.getInstance().getDefaultRetryPolicy();
         this.fourthCache = new BaseDbCache(application, this.fourthStore);
      }

      if (PoolSizeCalculator.hasSecondValue()) {
         this.fifthStore = SdkContext.getInstance().getFifthRetryPolicy();
         this.fifthCache = new ExtraDbCache(application, this.fifthStore);
      }

      if (PoolSizeCalculator.hasFourthValue()) {
         this.sixthStore = SdkContext.getInstance().getSixthRetryPolicy();
         this.sixthCache = new SqlCache(application, this.sixthStore);
      }
   }

   // Stores the request in the cache chosen by its category and level.
   @Override
   public void add(ApiRequest request, int errorCode) {
      // A null request is ignored before any timestamp or counter is touched.
      if (request == null) {
         return;
      }

      try {
         // The update time is stamped before the insert, so the stored row carries the time of
         // this add call.
         request.setUpdateTime(System.currentTimeMillis());
         // Only the six listed category/level pairs are stored. Any other pair, such as category 2
         // with level 1, falls through every branch and is dropped without a counter change.
         // Example: category 1, level 3 goes to fifthCache only if hasSecondValue is true.
         if (request.getCategory() == 0 && request.getLevel() == 1) {
            if (PoolSizeCalculator.hasFifthValue()) {
               this.primaryCache.insert(request);
            }
         } else if (request.getCategory() == 3 && request.getLevel() == 2) {
            if (PoolSizeCalculator.hasThirdValue()) {
               this.secondaryCache.insert(request);
            }
         } else if (request.getCategory() == 0 && request.getLevel() == 2) {
            if (PoolSizeCalculator.hasSixthValue()) {
               this.tertiaryCache.insert(request);
            }
         } else if (request.getCategory() == 1 && request.getLevel() == 2) {
            if (PoolSizeCalculator.hasFirstValue()) {
               this.fourthCache.insert(request);
            }
         } else if (request.getCategory() == 1 && request.getLevel() == 3) {
            if (PoolSizeCalculator.hasSecondValue()) {
               this.fifthCache.insert(request);
            }
         } else if (request.getCategory() == 2 && request.getLevel() == 3) {
            if (PoolSizeCalculator.hasFourthValue()) {
               this.sixthCache.insert(request);
            }
         }

      } catch (Throwable t) {
         // Any Throwable from an insert is swallowed here, so the caller never sees it. The
         // add-failure counter rises by exactly one per failed call.
         t.printStackTrace();
         CacheReporter.addCount(TaskScheduler.STATS.getAddFailureCount(), 1);
      }
   }

   // Removes the entries above the configured limit from the matching cache.
   public List<ApiRequest> evict(ApiRequest request, int currentCount) {
      // The request must be non-null, because its category is read with no check. It only selects
      // which store to trim.
      if (request.getCategory() == 0 && request.getLevel() == 1) {
         if (PoolSizeCalculator.hasFifthValue()) {
            // A trim happens only when the policy limit is strictly above currentCount. Example: a
            // limit of 100 with currentCount 30 passes 70 to removeExcess. With currentCount 100
            // or more, control skips to the final return null.
            if (this.primaryStore.getMaxRetries() > currentCount) {
               int bytesToClean = this.primaryStore.getMaxRetries() - currentCount;
               List<ApiRequest> removed = this.primaryCache.removeExcess(bytesToClean, StringDecoder.decodeString(""));
               // The trim counter is bumped only when removeExcess returned a non-empty list. The
               // secondary and sixth branches bump no counter at all.
               if (removed != null && removed.size() != 0) {
                  CacheReporter.addCount(TaskScheduler.STATS.getPrimaryTrimCount(), 1);
               }

               return removed;
            }
         }
      }
      else if (request.getCategory() == 3 && request.getLevel() == 2) {
         if (PoolSizeCalculator.hasThirdValue()) {
            if (this.secondaryStore.getMaxRetries() > currentCount) {
               int bytesToClean = this.secondaryStore.getMaxRetries() - currentCount;
               return this.secondaryCache.removeExcess(bytesToClean, StringDecoder.decodeString(""));
            }
         }
      } else if (request.getCategory() == 0 && request.getLevel() == 2) {
         if (PoolSizeCalculator.hasSixthValue()) {
            if (this.tertiaryStore.getMaxRetries() > currentCount) {
               int bytesToClean = this.tertiaryStore.getMaxRetries() - currentCount;
               List<ApiRequest> removed = this.tertiaryCache.removeExcess(bytesToClean, StringDecoder.decodeString(""));
               if (removed != null && removed.size() != 0) {
                  CacheReporter.addCount(TaskScheduler.STATS.getTertiaryTrimCount(), 1);
               }

               return removed;
            }
         }
      } else if (request.getCategory() == 1 && request.getLevel() == 2) {
         if (PoolSizeCalculator.hasFirstValue()) {
            if (this.fourthStore.getMaxRetries() > currentCount) {
               int bytesToClean = this.fourthStore.getMaxRetries() - currentCount;
               List<ApiRequest> removed = this.fourthCache.removeExcess(bytesToClean, StringDecoder.decodeString(""));
               if (removed != null && removed.size() != 0) {
                  CacheReporter.addCount(TaskScheduler.STATS.getFourthTrimCount(), 1);
               }

               return removed;
            }
         }
      } else if (request.getCategory() == 1 && request.getLevel() == 3) {
         if (PoolSizeCalculator.hasSecondValue()) {
            if (this.fifthStore.getMaxRetries() > currentCount) {
               int bytesToClean = this.fifthStore.getMaxRetries() - currentCount;
               List<ApiRequest> removed = this.fifthCache.removeExcess(bytesToClean, StringDecoder.decodeString(""));
               if (removed != null && removed.size() != 0) {
                  CacheReporter.addCount(TaskScheduler.STATS.getFifthTrimCount(), 1);
               }

               return removed;
            }
         }
      } else if (request.getCategory() == 2 && request.getLevel() == 3) {
         if (PoolSizeCalculator.hasFourthValue()) {
            if (this.sixthStore.getMaxRetries() > currentCount) {
               int bytesToClean = this.sixthStore.getMaxRetries() - currentCount;
               return this.sixthCache.removeExcess(bytesToClean, StringDecoder.decodeString(""));
            }
         }
      }

      // Null means no trim happened: the pair was unmatched, the flag was false, or the limit was
      // not above currentCount.
      return null;
   }

   // On success (200) or on -1, the sent requests are deleted from their cache.
   @Override
   public void onResult(int errorCode, List<ApiRequest> requests) {
      // A flush runs before and after the deletion logic, so it also runs when the list is empty
      // or the code is ignored.
      ReportFlusher.flushReports(StringDecoder.decodeString(""));
      // A null or empty list, or a null first element, skips all counting and deletion.
      if (requests != null && requests.size() != 0) {
         if (requests.get(0) != null) {
            ApiRequest first = requests.get(0);
            // Only codes 200 and -1 remove requests; with any other code the entries stay cached
            // for a later attempt. Example: five requests with -1 add 5 to both counters below,
            // while 200 adds 5 only to the first.
            if (errorCode == 200 || errorCode == -1) {
               CacheReporter.addCount(TaskScheduler.STATS.getErrorCount(), requests.size());
               if (errorCode != 200) {
                  CacheReporter.addCount(TaskScheduler.STATS.getCacheHitCount(), requests.size());
               }

               // The store is chosen from the first element alone, so the whole list must share
               // one category and level, or some entries are deleted from the wrong store.
               if (first.getCategory() == 0 && first.getLevel() == 1) {
                  if (PoolSizeCalculator.hasFifthValue()) {
                     this.primaryCache.delete(requests);
                  }
               } else if (first.getCategory() == 3 && first.getLevel() == 2) {
                  if (PoolSizeCalculator.hasThirdValue()) {
                     this.secondaryCache.delete(requests);
                  }
               } else if (first.getCategory() == 0 && first.getLevel() == 2) {
                  if (PoolSizeCalculator.hasSixthValue()) {
                     this.tertiaryCache.delete(requests);
                  }
               } else if (first.getCategory() == 1 && first.getLevel() == 2) {
                  if (PoolSizeCalculator.hasFirstValue()) {
                     this.fourthCache.delete(requests);
                  }
               } else if (first.getCategory() == 1 && first.getLevel() == 3) {
                  if (PoolSizeCalculator.hasSecondValue()) {
                     this.fifthCache.delete(requests);
                  }
               } else if (first.getCategory() == 2 && first.getLevel() == 3) {
                  if (PoolSizeCalculator.hasFourthValue()) {
                     this.sixthCache.delete(requests);
                  }
               }
            }

         }
      }
      ReportFlusher.flushReports(StringDecoder.decodeString(""));
   }

   // Returns the first non-empty cache content, in priority order, without the filtered entries.
   @Override
   public List<ApiRequest> queryAllFiltered(int bytesToClean, int filterType, List<String> filter) {
      List<ApiRequest> result;
      // Stores are tried in a fixed priority order: primary, secondary, tertiary, fourth, fifth,
      // sixth. The first store that still has entries after filtering wins, and later stores are
      // not read.
      if (PoolSizeCalculator.hasFifthValue()) {
         result = this.primaryCache.queryAll(StringDecoder.decodeString(""));
         // removeListed changes result in place. If the store was empty or every entry was
         // filtered out, control moves on to the next store.
         if (this.removeListed(result, filter)) {
            ReportFlusher.flushReports(StringDecoder.decodeString("") + result.size());
            // Query counters exist only for primary, tertiary, fourth and fifth; a hit on
            // secondary or sixth returns without counting.
            CacheReporter.addCount(TaskScheduler.STATS.getPrimaryQueryCount(), 1);
            return result;
         }
      }

      if (PoolSizeCalculator.hasThirdValue()) {
         result = this.secondaryCache.queryAll(StringDecoder.decodeString(""));
         if (this.removeListed(result, filter)) {
            ReportFlusher.flushReports(StringDecoder.decodeString("") + result.size());
            return result;
         }
      }

      if (PoolSizeCalculator.hasSixthValue()) {
         result = this.tertiaryCache.queryAll(StringDecoder.decodeString(""));
         if (this.removeListed(result, filter)) {
            ReportFlusher.flushReports(StringDecoder.decodeString("") + result.size());
            CacheReporter.addCount(TaskScheduler.STATS.getTertiaryQueryCount(), 1);
            return result;
         }
      }

      if (PoolSizeCalculator.hasFirstValue()) {
         result = this.fourthCache.queryAll(StringDecoder.decodeString(""));
         if (this.removeListed(result, filter)) {
            ReportFlusher.flushReports(StringDecoder.decodeString("") + result.size());
            CacheReporter.addCount(TaskScheduler.STATS.getFourthQueryCount(), 1);
            return result;
         }
      }

      if (PoolSizeCalculator.hasSecondValue()) {
         result = this.fifthCache.queryAll(StringDecoder.decodeString(""));
         if (this.removeListed(result, filter)) {
            ReportFlusher.flushReports(StringDecoder.decodeString("") + result.size());
            CacheReporter.addCount(TaskScheduler.STATS.getFifthQueryCount(), 1);
            return result;
         }
      }

      if (PoolSizeCalculator.hasFourthValue()) {
         result = this.sixthCache.queryAll(StringDecoder.decodeString(""));
         if (this.removeListed(result, filter)) {
            ReportFlusher.flushReports(StringDecoder.decodeString("") + result.size());
            return result;
         }
      }
      // Null, not an empty list, means that no enabled store produced any entry that survived the
      // filter.
      return null;
   }

   // Drops entries whose type is listed; true if anything is left.
   private boolean removeListed(List<ApiRequest> list, List<String> allowedTypes) {
      // The given list itself is changed, so the caller's list loses the matching entries.
      if (list != null && !list.isEmpty()) {
         // A null or empty filter leaves the list untouched; the result then depends only on
         // whether the list has entries.
         if (allowedTypes != null && !allowedTypes.isEmpty()) {
            try {
               Iterator<ApiRequest> iterator = list.iterator();

               while(iterator.hasNext()) {
                  ApiRequest request = iterator.next();
                  // Null entries and entries with an empty type are always kept.
                  if (request != null) {
                     String type = request.getType();
                     if (!TextUtils.isEmpty(type) && allowedTypes.contains(type)) {
                        iterator.remove();
                     }
                  }
               }
            } catch (Throwable t) {
               // If iteration throws, removal stops partway and the error message is reported. The
               // return value still reflects whatever entries remain.
               ReportFlusher.flushWithTagBatch(StringDecoder.decodeString(""), StringDecoder.decodeString("") + t.getMessage());
            }
         }
      }
      // Example: list [a, b] with filter [a] becomes [b] and returns true. With filter [a, b] the
      // list becomes empty and the method returns false.
      return list != null && !list.isEmpty();
   }

   /**
    * Walks the stores in the same order as queryAllFiltered and returns true at the first non-null
    * store whose reachedThreshold(count) holds. Threshold counters are bumped only for primary,
    * tertiary, fourth and fifth. The method returns false when no enabled store has reached its
    * threshold.
    */
   @Override
   public boolean isCached(int count, boolean strict) {
      if (PoolSizeCalculator.hasFifthValue()) {
         EventDbCache primary = this.primaryCache;
         if (primary != null && primary.reachedThreshold(count)) {
            CacheReporter.addCount(TaskScheduler.STATS.getPrimaryThresholdCount(), 1);
            return true;
         }
      }

      if (PoolSizeCalculator.hasThirdValue()) {
         EventDbCache secondary = this.secondaryCache;
         if (secondary != null && secondary.reachedThreshold(count)) {
            return true;
         }
      }

      if (PoolSizeCalculator.hasSixthValue()) {
         EventDbCache tertiary = this.tertiaryCache;
         if (tertiary != null && tertiary.reachedThreshold(count)) {
            CacheReporter.addCount(TaskScheduler.STATS.getTertiaryThresholdCount(), 1);
            return true;
         }
      }

      if (PoolSizeCalculator.hasFirstValue()) {
         BaseDbCache fourth = this.fourthCache;
         if (fourth != null && fourth.reachedThreshold(count)) {
            CacheReporter.addCount(TaskScheduler.STATS.getFourthThresholdCount(), 1);
            return true;
         }
      }

      if (PoolSizeCalculator.hasSecondValue()) {
         BaseDbCache fifth = this.fifthCache;
         if (fifth != null && fifth.reachedThreshold(count)) {
            CacheReporter.addCount(TaskScheduler.STATS.getFifthThresholdCount(), 1);
            return true;
         }
      }

      if (PoolSizeCalculator.hasFourthValue()) {
         BaseDbCache sixth = this.sixthCache;
         if (sixth != null && sixth.reachedThreshold(count)) {
            return true;
         }
      }

      return false;
   }
}
