#!/bin/sh
# Unpacks the AARs and the apklib that Maven copied to target/aar, puts their classes on the class
# path (target/classes) and runs aapt, which writes R for the app and for every library package
# and the binary resource file that Robolectric reads (target/resources.ap_).
set -e
T=target
rm -rf $T/unpacked $T/generated-sources/r
mkdir -p $T/unpacked $T/classes $T/generated-sources/r
RES="-S src/main/res"
PKGS=""
for aar in $(find $T/aar -name '*.aar' | sort); do
    d=$T/unpacked/$(basename "$aar" .aar)-$(echo "$aar" | md5sum | cut -c1-6)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    for jar in "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
    done
    if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
        RES="$RES -S $d/res"
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
rm -rf $T/classes/META-INF
# The ViewPagerIndicator apklib brings sources and resources; its old support jar is left out.
apklib=$(find $T/aar -name '*.apklib' | head -1)
unzip -qo "$apklib" -d $T/unpacked/viewpagerindicator -x 'libs/*'
# Only the circle indicator is used; the library's other views don't compile against SDK 35.
find $T/unpacked/viewpagerindicator/src -name '*.java' ! -name CirclePageIndicator.java ! -name PageIndicator.java -delete
RES="$RES -S $T/unpacked/viewpagerindicator/res"
PKGS="$PKGS:com.viewpagerindicator"
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml $RES \
    --extra-packages "${PKGS#:}" -I /usr/share/android-framework-res/framework-res.apk \
    -F $T/resources.ap_
