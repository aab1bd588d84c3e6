# Unpacks the AAR libraries, puts their classes beside ours and builds R and the resource table with aapt.
set -e
cd "$(dirname "$0")/target"
S=""; PK=""
for a in aars/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; unzip -qo $a -d $d; { unzip -qo $d/classes.jar -d classes -x 'META-INF/*' || [ $? = 11 ]; }
  [ -n "$(ls -A $d/res 2>/dev/null)" ] && S="$S -S $d/res"
  PK="$PK:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
mkdir -p generated-sources/r classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ --extra-packages ${PK#:}
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$(realpath ../src/main/AndroidManifest.xml)" "$PWD/resources.ap_" > classes/com/android/tools/test_config.properties
