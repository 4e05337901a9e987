#!/usr/bin/env bash
# Starts the app under Robolectric with a console on this terminal (README, "Start the app").
# usage: build/console.sh [settings.json]
# The settings path is resolved where the command was typed, before changing to the repository.
settings="${1:+$(realpath "$1")}"
cd "$(dirname "$0")/.." || exit 1
repo="$(mvn -B -q help:evaluate -Dexpression=settings.localRepository -DforceStdout 2>/dev/null | sed 's/\x1b\[[0-9;]*m//g')"
exec mvn -B -q test -Dtest=AppConsole -Dsurefire.failIfNoSpecifiedTests=false -DforkCount=0 \
  -Drobolectric.usePreinstrumentedJars=false -Drobolectric.offline=true \
  -Drobolectric.dependency.dir="$repo/org/robolectric/android-all/15-robolectric-14663667-2" \
  ${settings:+-Dconsole.settings="$settings"}
