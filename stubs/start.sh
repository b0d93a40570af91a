#!/usr/bin/env bash
# Starts the app under Robolectric with the stand-ins of stubs/ (see stubs/start/stubs/StartApp.java).
cd "$(dirname "$0")/.."
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
