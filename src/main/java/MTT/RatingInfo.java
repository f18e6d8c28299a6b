/*
 * Stores rating statistics: a count, an average held as a double and a map from an int key to a
 * long count, all optional on read under tags 0 to 2. writeTo always writes the two numbers and
 * skips the map when it is null.
 */
package MTT;

import com.taf.JceOutputStream;
import com.taf.JceStruct;
import com.taf.JceInputStream;

import java.util.HashMap;
import java.util.Map;

public final class RatingInfo extends JceStruct {
   static Map<Integer, Long> cache_mapDistribution = new HashMap();
   public long lRatingCount;
   public double dAverageRating;
   public Map<Integer, Long> mapDistribution;


   public RatingInfo() {}

   public RatingInfo(long lRatingCount, double dAverageRating, Map<Integer, Long> mapDistribution) {
      this.lRatingCount = lRatingCount;
      this.dAverageRating = dAverageRating;
      this.mapDistribution = mapDistribution;
   }

   @Override
   public void readFrom(JceInputStream _is) {
      this.lRatingCount = _is.read(this.lRatingCount, 0, false);
      this.dAverageRating = _is.read(this.dAverageRating, 1, false);
      this.mapDistribution = (Map)_is.read(cache_mapDistribution, 2, false);
   }

   @Override
   public void writeTo(JceOutputStream _os) {
      _os.write(this.lRatingCount, 0);
      _os.write(this.dAverageRating, 1);
      if(null != this.mapDistribution) {
         _os.write(this.mapDistribution, 2);
      }

   }

   static {
      // The single entry mapping 0 to 0L lets the stream tell that the map holds Integer keys and
      // Long values when decoding tag 2.
      Integer key = Integer.valueOf(0);
      Long value = Long.valueOf(0L);
      cache_mapDistribution.put(key, value);
   }
}
