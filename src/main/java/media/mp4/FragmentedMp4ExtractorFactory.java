/*
 * Supplies extractors to ExoPlayer through ExtractorsFactory, returning the array from a static
 * call on FragmentedMp4Extractor.
 */
package media.mp4;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;

import java.util.Map;

import media.ExtractorFactories;

public final class FragmentedMp4ExtractorFactory implements ExtractorsFactory {
  @Override
  public final Extractor[] createExtractors() {
    return FragmentedMp4Extractor.b();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    return ExtractorFactories.createExtractors(this, uri, map);
  }
}
