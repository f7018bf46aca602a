package lib.lhh.fiv.library;

public final class R {
   public static final class attr {
      public static final int actualImageScaleType = 2130772196;
      public static final int backgroundImage = 2130772197;
      public static final int fadeDuration = 2130772185;
      public static final int failureImage = 2130772191;
      public static final int failureImageScaleType = 2130772192;
      public static final int overlayImage = 2130772198;
      public static final int placeholderImage = 2130772187;
      public static final int placeholderImageScaleType = 2130772188;
      public static final int pressedStateOverlayImage = 2130772199;
      public static final int progressBarAutoRotateInterval = 2130772195;
      public static final int progressBarImage = 2130772193;
      public static final int progressBarImageScaleType = 2130772194;
      public static final int retryImage = 2130772189;
      public static final int retryImageScaleType = 2130772190;
      public static final int roundAsCircle = 2130772200;
      public static final int roundBottomLeft = 2130772205;
      public static final int roundBottomRight = 2130772204;
      public static final int roundTopLeft = 2130772202;
      public static final int roundTopRight = 2130772203;
      public static final int roundWithOverlayColor = 2130772206;
      public static final int roundedCornerRadius = 2130772201;
      public static final int roundingBorderColor = 2130772208;
      public static final int roundingBorderPadding = 2130772209;
      public static final int roundingBorderWidth = 2130772207;
      public static final int viewAspectRatio = 2130772186;
   }

   public static final class id {
      public static final int center = 2131689554;
      public static final int centerCrop = 2131689568;
      public static final int centerInside = 2131689569;
      public static final int fitCenter = 2131689570;
      public static final int fitEnd = 2131689571;
      public static final int fitStart = 2131689572;
      public static final int fitXY = 2131689573;
      public static final int focusCrop = 2131689574;
      public static final int none = 2131689534;
   }

   public static final class styleable {
   }
}
