/*
 * Links a view to its presenter of type T through a mutable property that implementers must
 * provide.
 */
package com.renmetro.sm.base

interface IBaseView<T> {
    var mPresenter: T
}
