/*
 * Loads the stored download records, checks each one against Aria's task list, and publishes the
 * records that remain. getAllData does all of its work on the IO dispatcher. A record whose task
 * id Aria no longer returns an entity for is deleted from the DAO and dropped from the list. Every
 * other record gets a status code saved back and the live entity attached before downloadList is
 * updated.
 */
package com.calsaza.app.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.inf.IEntity
import com.mp.network.bean.DownloadBean
import app.data.dao.DownloadDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util3.AppGlobals
import app.util3.logDebug

class DownloadVM(val downloadDao: DownloadDao) : ViewModel() {
    val downloadList = MutableLiveData<List<DownloadBean>>()

    fun getAllData() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val allData = downloadDao.getAll()
                logDebug("getAllData---${allData}")
                val iterator = allData.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    val downloadEntity = Aria.download(AppGlobals.context).getDownloadEntity(item.taskId)
                    logDebug("getAllData downloadEntity---${downloadEntity}")
                    if (downloadEntity == null) {
                        downloadDao.delete(item)
                        // Removing through the iterator, not the list, avoids a
                        // ConcurrentModificationException during the loop.
                        iterator.remove()
                    } else {
                        // Map the Aria task state onto the bean's status
                        val state = when (downloadEntity.state) {
                            // Completed maps to 2, stopped, waiting, running or preparing maps to
                            // 1, and any other state maps to 0.
                            IEntity.STATE_COMPLETE -> 2
                            IEntity.STATE_STOP, IEntity.STATE_WAIT, IEntity.STATE_RUNNING, IEntity.STATE_PRE, IEntity.STATE_POST_PRE -> 1
                            else -> 0
                        }
                        item.status = state
                        downloadDao.update(item)
                        item.downloadEntity = downloadEntity
                    }
                }
                // postValue is needed because this runs off the main thread, where setValue would
                // throw.
                downloadList.postValue(allData)
            }
        }
    }
}
