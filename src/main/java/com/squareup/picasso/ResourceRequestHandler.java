package com.squareup.picasso;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

class ResourceRequestHandler extends RequestHandler {
  private final Context context;

  ResourceRequestHandler(Context context) {
    this.context = context;
  }

  @Override public boolean canHandleRequest(Request data) {
    // A nonzero resourceId is accepted with any Uri; otherwise only Uris with the android.resource
    // scheme are handled.
    if (data.resourceId != 0) {
      return true;
    }
    return "android.resource".equals(data.uri.getScheme());
  }

  @Override public Result load(Request data, int networkPolicy)
      throws IOException {
    Resources res = Utils.getResources(context, data);

    int id = Utils.getResourceId(res, data);
    Bitmap bitmap = decodeResource(res, id, data);
    return new Result(bitmap, Picasso.LoadedFrom.DISK);
  }

  private static Bitmap decodeResource(Resources resources, int resourceId, Request data) {
    BitmapFactory.Options options = createBitmapOptions(data);
    // When requiresInSampleSize holds, one decode and calculateInSampleSize adjust the options before
    // the second decode builds the returned bitmap.
    if (requiresInSampleSize(options)) {
      BitmapFactory.decodeResource(resources, resourceId, options);
      calculateInSampleSize(data.targetWidth, data.targetHeight, options, data);
    }
    return BitmapFactory.decodeResource(resources, resourceId, options);
  }
}
