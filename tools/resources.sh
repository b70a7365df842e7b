#!/usr/bin/env bash
# Run by the build (generate-sources): puts the support AARs' classes on the class path, compiles
# src/main/res with theirs through Debian's aapt into R.java and target/resources.ap_, and tells
# Robolectric where that resource package and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-aar-classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
unpack() { # unpack <aar folder> <class folder>: each AAR's classes.jar and libs/*.jar
    for aar in $(find "$1" -name '*.aar' | sort); do
        d=$t/aar/$(dirname "${aar#$1/}" | tr / .)
        rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
        rm -rf "$2/META-INF"
        if [ -d "$d/res" ] && [ "$2" = $t/classes ]; then res+=(-S "$d/res"); fi
    done
}
unpack $t/aars/main $t/classes
unpack $t/aars/test $t/test-aar-classes
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.mediacompat:android.support.coordinatorlayout \
    -J $t/generated-sources/r -F $t/resources.ap_
# src/main/java already holds cn/soltador/soft/Manifest.java; the support packages need none.
find $t/generated-sources/r -name Manifest.java -delete
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=cn.soltador.soft
PROPS
