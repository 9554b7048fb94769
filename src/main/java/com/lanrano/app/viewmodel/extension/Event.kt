package com.lanrano.app.viewmodel.extension

/**
 * A value handed from a view model to the screen: a new Event for each occurrence, so that the same
 * value twice still counts twice.
 */
class Event<T>(val data: T)
