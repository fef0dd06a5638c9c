package com.squareup.picasso;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

class ResourceRequestHandler extends y {
  private final Context context;

  ResourceRequestHandler(Context context) {
    this.context = context;
  }

  @Override public boolean a(w data) {
    // A nonzero e_2 is accepted whatever the Uri is; otherwise only Uris with the android.resource
    // scheme are handled.
    if (data.e_2 != 0) {
      return true;
    }
    return "android.resource".equals(data.d.getScheme());
  }

  @Override public a_2 a(w data, int networkPolicy)
      throws IOException {
    Resources res = ad.a(context, data);

    int id = ad.a(res, data);
    Bitmap bitmap = decodeResource(res, id, data);
    return new a_2(bitmap, t.d.DISK);
  }

  private static Bitmap decodeResource(Resources resources, int resourceId, w data) {
    BitmapFactory.Options options = c(data);
    // When a(options) holds, the resource is decoded once and a(...) adjusts the options before
    // the second decode builds the returned bitmap.
    if (a(options)) {
      BitmapFactory.decodeResource(resources, resourceId, options);
      a(data.h, data.i, options, data);
    }
    return BitmapFactory.decodeResource(resources, resourceId, options);
  }
}
