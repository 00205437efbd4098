/*
 * Implements ExoPlayer's ExtractorsFactory, returning the array from a static call on TsExtractor
 * for the no-argument form.
 */
package media.ts;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;

import java.util.Map;

import media.ExtractorFactories;

public final class TsExtractorFactory implements ExtractorsFactory {
  @Override
  public final Extractor[] createExtractors() {
    return TsExtractor.b();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    return ExtractorFactories.createExtractors(this, uri, map);
  }
}
