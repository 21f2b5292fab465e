package com.seltefen.base.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此应用TAG管理实现
 */
public class StackManager extends SActivity {

    /**实现Fragment的堆栈管理*/
    private List<Fragment> stackFragmentList = new ArrayList<>();
    /**保存TAG Fragment*/
    private Map<String,Fragment> stackFragments = new HashMap<>();
    /**当前显示的Fragment*/
    private Fragment showFragment;

    /**管理类*/
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private boolean mLauncherFragmentWithoutStack = false;//当前的 LauncherFragment 是否未加入 Stack


    /**
     * 显示子Fragment
     * @param containerViewId 容器ID
     * @param fragment 新碎片
     */
    public void showChildFragment(int containerViewId, Fragment fragment) {
        showFragment(containerViewId, fragment, true, false);
    }

    /**
     * 显示顶级Fragment
     * @param containerViewId 容器ID
     * @param fragment 新碎片
     */
    public void showParentFragment(int containerViewId, Fragment fragment,boolean isFirst) {
        showFragment(containerViewId, fragment, isFirst, true);
    }

    /**
     * @param addToStack 是否加入堆栈
     * @param clearStack 是否清空队列
     */
    public void showFragment(int containerViewId, Fragment fragment, boolean addToStack, boolean clearStack) {
        if (fragment == null) {
            return;
        }

        // Each call opens a new transaction and commits it at the end.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if(fragment.getArguments()==null)fragment.setArguments(new Bundle());
        // The "BackStack" flag is stored in the arguments so that the duplicate check and
        // onBackPressed know whether this fragment was stacked.
        fragment.getArguments().putBoolean("BackStack",addToStack);

        // The listed fragments and the current one are removed from the container with the list.
        if (clearStack){
            for (Fragment stacked : stackFragmentList) {
                fragmentTransaction.remove(stacked);
            }
            stackFragmentList.clear();
            if(showFragment!=null){
                //移除当前显示的Fragment
                fragmentTransaction.remove(showFragment);
                showFragment=null;
            }
        }
        if (addToStack) {
            if(showFragment!=null){
                // The current fragment is matched by simple class name. If it was stacked, it is
                // removed instead of hidden, so repeating one screen does not pile up copies.
                if(fragment.getClass().getSimpleName().equals(showFragment.getClass().getSimpleName())
                        && showFragment.getArguments().getBoolean("BackStack")){
                    //同类Fragment重复
                    stackFragmentList.remove(showFragment);
                    fragmentTransaction.remove(showFragment);
                }else{
                    fragmentTransaction.hide(showFragment);
                }
            }
            // The back-stack entry is named after the fragment's simple class name.
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
            stackFragmentList.add(fragment);
            fragmentTransaction.add(containerViewId, fragment);
        } else {
            mLauncherFragmentWithoutStack = true;
            // The fragment replaces the container contents. It is listed too, so that back from a
            // child fragment returns to it.
            stackFragmentList.add(fragment);
            fragmentTransaction.replace(containerViewId, fragment);
        }
        fragmentTransaction.commit();
        // showFragment always points to the last fragment shown, whether it was stacked or not.
        showFragment=fragment;
    }


    /**
     * 回退
     */
    @Override
    public void onBackPressed() {
        //执行回退
        if (stackFragmentList!=null&&stackFragmentList.size()>1) {
            // Pops only when at least two fragments are listed; with one or none the activity
            // finishes.
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction=fragmentManager.beginTransaction();
            //1.获取当前栈中顶层的Fragment
            if(showFragment.getArguments().getBoolean("BackStack")){
                //加入过堆栈的才从列表中移除
                stackFragmentList.remove(showFragment);
            }
            // The current fragment leaves the container in either case.
            fragmentTransaction.remove(showFragment);//删除
            //2.显示上一个
            showFragment=stackFragmentList.get(stackFragmentList.size()-1);
            fragmentTransaction.show(showFragment);
            fragmentTransaction.commit();
        }else{
            // finish() is called instead of super.onBackPressed(), so the back key never pops
            // FragmentManager's own back stack.
            finish();
        }
    }

}
