#!/usr/bin/env bash
# Called by the pom in generate-sources: opens the AARs that dependency:copy put in target/aar (their classes go
# into target/classes, where javac and the tests find them), then runs Debian's aapt on src/main/res to make the
# R classes and the binary resources that Robolectric loads (through test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p target/classes
for a in target/aar/*.aar; do
  [ -e "$a" ] || continue
  n=$(basename "$a" .aar)
  if [ ! -d "target/aar/$n" ]; then
    mkdir -p "target/aar/$n" && (cd "target/aar/$n" && jar xf "../$n.aar")
    (cd target/classes && jar xf "../aar/$n/classes.jar")
  fi
done
rm -rf target/classes/META-INF
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
# Library resources come after the app's (overlays); --extra-packages makes the R classes the program's
# other R package and the libraries' classes read, from the same table.
aa=target/aar
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets \
  -S $aa/appcompat-v7/res -S $aa/support-compat/res -S $aa/drawee/res -S $aa/smoothprogressbar/res -S $aa/switchbutton/res \
  --extra-packages com.ixnefen.plug.pyramid:android.support.v7.appcompat:android.support.compat:com.facebook.drawee:fr.castorflex.android.smoothprogressbar:com.kyleduo.switchbutton \
  -I "$fw" -F target/resources.ap_
printf 'android_resource_apk=%s/target/resources.ap_\nandroid_custom_package=com.fenriro\n' "$PWD" \
  > target/test-classes/com/android/tools/test_config.properties
