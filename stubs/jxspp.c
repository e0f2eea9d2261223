/* Stand-in for libjxspp, the app's native library, which is not in the source.
   cdliex loads it at start; it holds nothing. */
