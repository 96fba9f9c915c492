#!/bin/bash
# Run by the pom before compiling: puts the classes of the AARs on the class
# paths, makes R and the resources APK with Debian's aapt, and the billing interface with its aidl.
set -euo pipefail
t=target
gen=$t/generated-sources/android
res=(-S src/main/res)
packages=
for scope in main test; do
    out=$t/classes
    [ $scope = test ] && out=$t/test-classes
    mkdir -p $out
    for aar in $t/aar/$scope/*.aar; do
        dir=${aar%.aar}
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $out
        done
        if [ $scope = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res+=(-S "$dir/res")
            packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
        fi
    done
done
mkdir -p $gen $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -J $gen -F $t/resources.apk \
    --extra-packages "${packages#:}" "${res[@]}"
aidl --lang=java -I src/main/aidl -I stubs/aidl -o $gen \
    src/main/aidl/com/android/vending/billing/IInAppBillingService.aidl
# Robolectric reads the app's resources from this APK.
echo "android_resource_apk=$PWD/$t/resources.apk" > $t/test-classes/com/android/tools/test_config.properties
